package cn.selvivo.qcjs.bean;

/**
 * One choice of a report item: the code sent back and the text shown.
 */
public class TestOption {
	/**
	 * Both stay null until set; nothing here checks them.
	 */
	private String code;
	private String desc;
	public void setCode(String code) {
		this.code = code;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getCode() {
		return code;
	}
	public String getDesc() {
		return desc;
	}
}
