// Stand-in for the JD Kepler SDK (com.kepler.jd.sdk.bean): extra parameters attached to a JD
// page request (none are set by the app).
package com.kepler.jd.sdk.bean;

public class KeplerAttachParameter {
}
