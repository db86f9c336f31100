/*
 * Holds the server endpoint addresses, each built by appending a fixed path to one base address; a
 * short file of static fields read elsewhere.
 */
package cn.selvivo.qcjs;

public class Urls {
    /**
     * Read once when the class initializes: the system property "qcjs.server" wins, otherwise the
     * built-in default is used.
     */
    public static String   SERVER=System.getProperty("qcjs.server", "https://interface.service.example");
	/**
	 * Each address below is concatenated from SERVER during class initialization, so assigning
	 * SERVER later leaves these strings unchanged.
	 */
	public static String login = SERVER + "/technician/loginByMobile.shtml";
	public static String sendauthcode = SERVER + "/sendAuthCodeToMobile.shtml";
	public static String resetpwd = SERVER + "/user/resetPasswordByMobile.shtml";
	public static String orderList = SERVER + "/order/technician/orderListByTechnician.shtml";
	public static String updateStatus = SERVER + "/order/technician/updateStatusByTechnician.shtml";
	public static String updateWorkTime = SERVER + "/order/technician/updateWorkTime.shtml";
	public static String getReportTemplate = SERVER + "/technician/getReportTemplate.shtml";
	public static String addUserCarReport = SERVER + "/technician/addUserCarReport.shtml";
	public static String getTechnicianProfit = SERVER + "/shop/technician/getTechnicianProfit.shtml";
	public static String getUpdateStatusByTechnician = SERVER + "/order/technician/technician/updateStatusByTechnician.shtml";
	public static String getWuliaoInfo = SERVER + "/order/technician/goodsListByTechnician.shtml";
	
	
}
