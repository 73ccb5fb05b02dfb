/*
 * Stand-in for the ad SDK's answer that holds an ad.
 */
package com.jalvatia.c;

public class a extends d {
}
