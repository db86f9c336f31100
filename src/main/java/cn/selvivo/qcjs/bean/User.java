package cn.selvivo.qcjs.bean;

/**
 * The logged-in technician; fastjson fills it from the login answer and Config stores it as JSON.
 */
public class User {
	/**
	 * id is shown as the staff number, 101 in the tests' seed.
	 */
	private int id;
	private String username;
	public void setId(int id) {
		this.id = id;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public int getId() {
		return id;
	}
	public String getUsername() {
		return username;
	}
}
