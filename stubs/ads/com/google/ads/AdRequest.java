/*
 * Stand-in for the ad service's request (com.google.ads.AdRequest), written for this project:
 * the ad service cannot run here, so a request carries nothing and fetches nothing.
 */
package com.google.ads;

public class AdRequest
{
}
