// Stand-in for Facebook's Audience Network SDK (not served): an ad that the listeners are told of.
package com.facebook.ads;

public interface Ad {
}
