// Stand-in for the Kuaishou ad SDK's KsFeedAd: a feed ad as held by the app's list items; the app
// uses only the type.
package com.kwad.sdk.api;

public interface KsFeedAd {
}
