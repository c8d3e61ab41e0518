package tv.huan.huanpay4.been;

/**
 * Stand-in for the TV store's billing SDK, which can't be had here: the order that HuanPayView
 * loads its pay page for.
 */
public class PayInfo {
	public String appPayKey;
	public String productCount;
	public String appSerialNo;
	public String productName;
	public String productPrice;
	public String noticeUrl;
	public String signType;
	public String extension;
	public String validateType;
	public String termUnitParam;
	public String accountID;
	public String validateParam;
}
