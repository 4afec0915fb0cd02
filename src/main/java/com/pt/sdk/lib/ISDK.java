/*
 * The type a host game's SDK entry point stands behind. SDKProxy implements it; no call goes
 * through it, so it declares nothing.
 */
package com.pt.sdk.lib;

public interface ISDK {
}
