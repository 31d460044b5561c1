package com.github.moduth.blockcanary.internal;

/**
 * Stand-in for BlockCanary's record of one main-thread block (see BlockCanaryContext); the app
 * only names the type.
 */
public class BlockInfo {
}
