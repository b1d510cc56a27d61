#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the support library AARs that Maven
# copied into target/aar (main) and target/aar-test (test), puts their classes on the class
# paths, and runs aapt once for R.java of the app and of each library, and for the resource apk
# that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
T=target
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
res=() pkgs=()
for dir in aar aar-test; do
  out="$T/classes"; [ "$dir" = aar-test ] && out="$T/test-classes"
  for a in "$T/$dir"/*.aar; do
    [ -e "$a" ] || continue
    [ "$dir" = aar-test ] && [ -e "$T/aar/$(basename "$a")" ] && continue
    x="$T/aar-x/$(basename "$a" .aar)"
    unzip -qo "$a" -d "$x"
    [ -f "$x/classes.jar" ] && unzip -qo "$x/classes.jar" -d "$out"
    if [ "$dir" = aar ] && [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
      res+=(-S "$x/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
    fi
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$T/generated-sources/r" -F "$T/resources.ap_"
mkdir -p "$T/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" \
  "$PWD/$T/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
