package mm.purchasesdk.billing;

/** What the payment's authorisation is asked for: the order detail. */
public class AuthInfo {

	private String detail;

	public String getDetail() { return detail; }

	public void setDetail(String value) { detail = value; }
}
