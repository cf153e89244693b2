/*
 * Gathers shared constants: two integer codes for portrait and landscape payment screens, one key
 * string each for login and payment, and a nested interface naming the parameters of a recharge
 * request.
 */
package com.telteria.common;

public class GlobalParam {
	
	/**
	 * Neither code is 0, so a zero orientation value matches neither screen.
	 */
	public static final int PAY_ORI  = 1; //竖屏支付
	public static final int PAY_ORI_LAND  = 2; //横屏支付
	
	public static final String LOGIN_RSA_PUBLIC = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAmKLBMs2vXosqSR2rojMzioTRVt8oc1ox2uKjyZt6bHUK0u+OpantyFYwF3w1d0U3mCF6rGUnEADzXiX/2/RgLQDEXRD22er31ep3yevtL/r0qcO8GMDzy3RJexdLB6z20voNM551yhKhB18qyFesiPhcPKBQM5dnAOdZLSaLYHzQkQKANy9fYFJlLDo11I3AxefCBuoG+g7ilti5qgpbkm6rK2lLGWOeJMrF+Hu+cxd9H2y3cXWXxkwWM1OZZTgTq3Frlsv1fgkrByJotDpRe8SwkiVuRycR0AHsFfIsuZCFwZML16EGnHqm2jLJXMKIBgkZTzL8Z+201RmOheV4AQIDAQAB";
	public static final String PAY_RSA_PUBLIC = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA3W7zFN0iV9+1yhkWczJNkijwPAgmy3IYFSZ9tM9Z9mRcjWeTvzJX6KnrShsK8B1DK9FvnRLw5yCUWcslt4Xj4uMs8XtmLD/zMieDw9laklqRJWSrqm1sAL0K2/JxsodlDAyLh9HCs0jNqgPPiVJeisBXo6CS8YMjdfQosCl9dovpP3I6dVoKdWjhA952gJ+J3DpijnG6KPzlsdm88MV93JSnFutLL/pGBJHJNZRETYBGovpBHgw289m6itUd08ZDQSgWkngP0jnGM9bGttblIvgYPPl3XrRN5+jqcCtG3CYLCpDL3Sykb4Tts1FTbQFglX8njSAYn9jWeNN/7A12kQIDAQAB";

	/**充值系统参数名称**/
	public interface PayParams {
		/**
		 * Interface fields are implicitly public static final, and each value is the exact key
		 * spelling, such as urlver and screentOrient, so renaming a constant changes nothing on
		 * the wire while editing its string changes the key.
		 */
		String USER_NAME = "userName";
		String SDK_CHANNEL = "sdkChannel";
		String AMOUNT = "amount";
		String SERVICE_CATALOG = "serviceCatalog";
		String SHOW_LOG = "showLog";
		String APPLICATION_ID = "applicationID";
		String PRODUCT_DESC = "productDesc";
		String NOTIFY_URL = "notifyUrl";
		String REQUEST_ID = "requestId";
		String PRODUCT_NAME = "productName";
		String USER_ID = "userID";
		String EXT_RESERVED = "extReserved";
		String SIGN_TYPE = "signType";
		String URL_VER = "urlver";
		String SCREENT_ORIENT = "screentOrient";
		String SIGN = "sign";
	}
}
