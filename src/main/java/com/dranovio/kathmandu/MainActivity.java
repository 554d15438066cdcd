/*
 * Defines an Android activity whose behavior all comes from Capacitor's BridgeActivity.
 */
package com.dranovio.kathmandu;

import com.getcapacitor.BridgeActivity;

/**
 * The empty body adds or overrides nothing from BridgeActivity.
 */
public class MainActivity extends BridgeActivity {}
