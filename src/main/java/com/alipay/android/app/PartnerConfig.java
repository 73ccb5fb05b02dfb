/*
 * Holds fixed Alipay merchant settings as public constants: partner and seller account IDs, the
 * merchant RSA private key, the Alipay RSA public key in Base64, and the payment plugin file name.
 */
package com.alipay.android.app;

public class PartnerConfig {

	//合作者身份ID
	public static final String PARTNER = "YOUR_ALIPAY_PARTNER_ID";
	//收款支付宝账号
	public static final String SELLER = "YOUR_ALIPAY_PARTNER_ID";
	//商户私钥
	public static final String RSA_PRIVATE = "YOUR_RSA_PRIVATE_KEY";
	//支付宝公钥
	public static final String RSA_ALIPAY_PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDGDnvj3Zy6/hgJHS6cf1DDgNQ2QrJMfvLe62yx OpmVZow3EZSmDiSKhrbuHJVXDqToHBpH2U16LSCdiJCi0aM+XMufgNpJIuYx6mK0mpqLGO+RocCL 8TNrI3HvX48MCqUh1Kop1sTV/QzIruLdM2Jq0bUe4palAbjCUYd2Eqo+cwIDAQAB";
	
	public static final String ALIPAY_PLUGIN_NAME = "alipay_plugin_20120428msp.apk"; 
	
}
