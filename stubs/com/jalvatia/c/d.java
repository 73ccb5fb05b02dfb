/*
 * Stand-in for the ad SDK's answer to an ad request.
 */
package com.jalvatia.c;

public class d {
}
