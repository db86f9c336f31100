package cn.selvivo.qcjs.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 环境变量
 */
public class Env {

    private static final String TAG = "ENV";

    /**
     * Shared pattern instances; HH uses the 24-hour clock, so five past one in the afternoon
     * prints as 13:05.
     */
    public static final SimpleDateFormat HHMM = new SimpleDateFormat("HH:mm");
    public static final SimpleDateFormat YYYYMMDDHHMM = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static final SimpleDateFormat YYYYMMDDHHMMSS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Display values from init; they stay 1 until init runs, so getUrlTail sends screen=1,1,1.0
     * before that.
     */
    public static float density = 1;

    public static int screenWidth = 1;
    public static int screenHeight = 1;

    public static final Hashtable<String, String> UA_LIST = new Hashtable<String, String>();

    /**
     * Host names that isWhiteList accepts, together with their subdomains; filled by init.
     */
    public static final Vector<String> WHITE_LIST = new Vector<String>();

    /**
     * Sent as from= by getUrlTail; init replaces it with the trimmed text of the from.txt asset.
     */
    private static String from = "1";

    public static String imei = "";
    public static String deviceName = "";

    public static String sdkVersion = "";
    public static String releaseVersion = "";

    //版本号
    public static int versionCode = 0;
    //版本名称
    public static String versionName = "";

    /**
     * 初始化
     *
     * @param activity
     */
    public static final void init(Activity activity) {
        //获取像素密度
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        density = metrics.density;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        PackageManager manager = activity.getPackageManager();

        // The device id is queried again in getUrlTail and getDeviceID rather than read from this
        // field.
        imei = tm.getDeviceId();
        deviceName = Build.MODEL;

        sdkVersion = Build.VERSION.SDK;
        releaseVersion = Build.VERSION.RELEASE;

        //获取版本信息
        try {
            // Flag 0 asks for no extra package details. On NameNotFoundException versionName and
            // versionCode keep their previous values, "" and 0 on a first call.
            PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);

            versionName = info.versionName;
            versionCode = info.versionCode;

            manager.getApplicationInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }

        //TODO 其它初始化
        WHITE_LIST.add("trusted-one.example");
        // Each init call appends both entries again, so repeated calls leave duplicates;
        // isWhiteList returns on the first hit, so its answer does not change.
        WHITE_LIST.add("trusted-two.example");

        try {
            // The whole asset is read in one read sized by available(), and its text is used
            // without surrounding whitespace such as a trailing newline. If the asset is missing
            // or unreadable, from stays "1".
            InputStream is = activity.getAssets().open("from.txt");
            byte[] b = new byte[is.available()];
            is.read(b);
            is.close();
            from = new String(b).trim();
        } catch (Exception e) {
            from = "1";
        }
    }

    /**
     * 设置User-Agent
     *
     * @param host
     * @param ua
     */
    public static void setUa(String host, String ua) {
        if (host != null) {
            host = host.toLowerCase().replaceFirst("^https://", "http://");

            if (!host.startsWith("http://")) {
                host = "http://" + host;
            }

            // A null or empty ua removes the entry for that key; any other value adds or replaces
            // it.
            if ((ua == null) || ("".equals(ua))) {
                //TODO 移除
                UA_LIST.remove(host);
            } else {
                //TODO 添加或修改
                UA_LIST.put(host, ua);
            }
        }
    }

    /**
     * 获取User-Agent
     *
     * @param url
     * @return
     */
    public static String getUa(String url) {
        // A null url throws inside the try and ends in the null return, as does a url that no key
        // matches.
        try {
            // Keys carry the plain-http prefix, so a secure address is matched under it.
            url = url.toLowerCase().replaceFirst("^https://", "http://");

            Enumeration<String> keys = UA_LIST.keys();

            while (keys.hasMoreElements()) {
                String key = keys.nextElement();

                if (url.startsWith(key)) {
                    return UA_LIST.get(key);
                }
            }
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * 是否是白名单
     *
     * @param url
     * @return
     */
    public static boolean isWhiteList(String url) {
        // True when the url's host equals an item or ends with a dot plus the item, in lower case:
        // with item "example.org", "api.example.org" matches but "myexample.org" does not.
        if (url != null) {
            String host = hostOf(url);

            if (host != null) {
                for (int i = 0; i < WHITE_LIST.size(); i++) {
                    String item = WHITE_LIST.elementAt(i).toLowerCase();

                    if (host.equals(item) || host.endsWith("." + item)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    private static String hostOf(String url) {
        String value = url.trim();
        String host = Uri.parse(value).getHost();

        if (host == null) {
            host = Uri.parse("http://" + value).getHost();
        }

        return host == null ? null : host.toLowerCase();
    }

    /**
     * Builds a query string with no leading ? or &: idtype, aid, from, vercode, ver, model and
     * screen, in that order. vercode and screen come from init, while aid, ver and model are read
     * on each call.
     */
    public static final String getUrlTail(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        PackageManager manager = context.getPackageManager();

        StringBuffer sb = new StringBuffer();

        // idtype 3 marks aid as the telephony device id; when that is empty, idtype 4 marks aid as
        // the Wi-Fi MAC address.
        String idtype = "3";
        String aid = tm.getDeviceId();

        if (TextUtils.isEmpty(aid)) {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();

            idtype = "4";
            aid = info.getMacAddress();

            if (!TextUtils.isEmpty(aid)) {
                int length = aid.length();

                // Finds the first character that match rejects, removes every occurrence of it and
                // stops: "aa:bb:cc" becomes "aabbcc".
                for (int i = 0; i < length; ++i) {
                    String str = String.valueOf(aid.charAt(i));

                    if (!match(str)) {
                        aid = aid.replace(str, "");
                        break;
                    }
                }
            }
        }

        String ver = "";
        String model = "[Android]" + Build.MODEL + "," + Build.VERSION.SDK + "," + Build.VERSION.RELEASE;

        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);

            ver = info.versionCode + "";
            ver = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        sb.append("idtype=").append(idtype);
        sb.append("&aid=").append(aid);
        sb.append("&from=").append(from);
        sb.append("&vercode=").append(versionCode);

        try {
            // Both values are URL-encoded as UTF-8; if encoding throws, the pair that failed and
            // any after it are left out.
            sb.append("&ver=").append(URLEncoder.encode(ver, "UTF-8"));
            sb.append("&model=").append(URLEncoder.encode(model, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Width, height, density, for example "1080,1920,3.0".
        sb.append("&screen=").append(screenWidth + "," + screenHeight + "," + density);

        return sb.toString();
    }

    /**
     * True when the one-character string matches the character class; it also returns true if the
     * pattern throws.
     */
    private static boolean match(String chars) {
        try {
            Pattern pattern = Pattern.compile("[a-z,A-Z,0-9]");
            Matcher match = pattern.matcher(chars);

            return match.matches();
        } catch (Exception e) {
        }

        return true;
    }

    /**
     * Joins the hex text of every signing certificate of pkgname in array order and returns
     * Md5Util.getMD5 of it. Any failure, including an unknown package, returns "".
     */
    public static final String getSignature(Context context, String pkgname) {
        String signature = "";

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgname, PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;

            StringBuffer builder = new StringBuffer();

            for (Signature sign : signatures) {
                builder.append(sign.toCharsString());
            }

            signature = builder.toString();
            signature = Md5Util.getMD5(signature);
        } catch (Exception e) {
            e.printStackTrace();
            signature = "";
        }

        return signature;
    }

    /**
     * Parses the bytes as an X.509 certificate and prints its public key and serial number to
     * standard output; a parse failure only prints the stack trace.
     */
    public static final void parseSignature(byte[] signature) {
        try {
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");

            X509Certificate cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(signature));
            String pubKey = cert.getPublicKey().toString();
            String signNumber = cert.getSerialNumber().toString();

            System.out.println("pubKey:" + pubKey);
            System.out.println("signNumber:" + signNumber);
        } catch (CertificateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares releaseSign with getSignature's MD5 text; releaseSign must be non-null because it
     * is the receiver of equals.
     */
    public static final boolean isReleased(Context context, String pkgname, String releaseSign) {
        String signature = getSignature(context, pkgname);

        System.out.println("signature = " + signature);

        return releaseSign.equals(signature);
    }

    /**
     * With combom false, returns the MAC with separators stripped, or the telephony device id when
     * the MAC is empty. With combom true, returns "mac,deviceid", for example "aabbcc,12345", and
     * the telephony service is queried even when a MAC exists.
     */
    public static final String getDeviceID(Context context, boolean combom) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String mac = wifi.getConnectionInfo().getMacAddress();

        if (!TextUtils.isEmpty(mac)) {
            int length = mac.length();

            for (int i = 0; i < length; ++i) {
                String str = String.valueOf(mac.charAt(i));

                if (!match(str)) {
                    mac = mac.replace(str, "");
                    break;
                }
            }
        }

        String imei = "";

        if (combom || TextUtils.isEmpty(mac)) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
        }

        if (!combom) {
            if(!TextUtils.isEmpty(mac)){
                imei = mac;
            }
        } else {
            imei = mac + "," + imei;
        }


        return imei;
    }

    public static final String getDeviceID(Context context) {
        return getDeviceID(context, false);
    }


    /**
     * peekDecorView gives null while the window has no decor view; then there is no window token
     * and nothing is hidden.
     */
    public static final void closeSoftKeyboard(Activity activity) {
        View view = activity.getWindow().peekDecorView();

        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    public static String UUID(Context context) {
        // 随机生成 UUID
        // A new random value is returned on every call; it does not identify the device.
        return java.util.UUID.randomUUID().toString();
    }
}
