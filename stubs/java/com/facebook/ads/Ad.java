// Stand-in for Facebook Audience Network's Ad (not served by any registry): an ad the listener
// callbacks refer to. The ad service itself is not rebuilt.
package com.facebook.ads;

public interface Ad {
}
