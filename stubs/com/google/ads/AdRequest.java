// Stand-in for the ad SDK's request: it carries nothing, as AdView's stand-in loads no ad.
package com.google.ads;

public class AdRequest {
}
