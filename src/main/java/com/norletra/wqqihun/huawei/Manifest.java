/*
 * Holds the JPush message permission name as a constant for this package.
 */
package com.norletra.wqqihun.huawei;

public final class Manifest {
		public static final class permission {
				public static final String JPUSH_MESSAGE = "com.norletra.wqqihun.huawei.permission.JPUSH_MESSAGE";
			}
	}
