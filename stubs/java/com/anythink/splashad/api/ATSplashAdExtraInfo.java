// Stand-in for the TopOn (AnyThink) ad SDK's ATSplashAdExtraInfo: the extra dismiss info of a
// splash ad; the app only passes it through, so it carries nothing.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
