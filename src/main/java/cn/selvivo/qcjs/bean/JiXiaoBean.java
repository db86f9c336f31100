/*
 * Mirrors a performance reply for Gson: a response code and message, a technician's details, and
 * three totals objects that share one shape.
 */
package cn.selvivo.qcjs.bean;

public class JiXiaoBean {
public String responseCode;
public String responseMsg;
public Technician technician;
public LastThreeMonty lastThreeMonty;
/**
 * thisweekTotal and lastweekTotal reuse LastThreeMonty, so all three periods carry the same six
 * fields.
 */
public LastThreeMonty thisweekTotal;
public LastThreeMonty lastweekTotal;
public class LastThreeMonty{
	public float orderTotal;
	public double income;
	public float serviceTotal;
	public int orderNum;
	public float goodsTotal;
	public float techStar;
}
public class Technician{
	public String id;
	public String sex;
	public String mobile;
	public String technicianStatus;
	public String trueName;
}
}
