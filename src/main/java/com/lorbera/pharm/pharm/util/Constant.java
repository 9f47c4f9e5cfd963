/*
 * Holds the app's server URLs, contact text and three fixed price tables as static fields, all
 * built from base when the class loads. Instances wrap a local SQLite database obtained through
 * SqlLiteDbHelper. Each data method opens the writable database itself. The insert, count and
 * delete methods close it again before returning. The two query methods return a cursor moved to
 * its first row and leave the database open. The Item_Details table stores name and quantity rows,
 * which are deleted by their Sr_no column.
 */
package com.lorbera.pharm.pharm.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorbera.pharm.pharm.model.ListItem;

import java.util.ArrayList;

public class Constant {

    /**
     * Every endpoint below is built by string concatenation, so each base URL must keep its
     * trailing slash. All of them come from one setting, the system property "pharm.base",
     * which defaults to the shop's address.
     */
    static public String base = System.getProperty("pharm.base", "https://www.pharmshop.example/Shop/");
    /**
     * Every derived URL is computed once at class load, so reassigning base later leaves them on
     * the old address; login, for example, resolves to base + "webservices2/login.php".
     */
    static public String img_path = base + "webservices/";
    static public String main = base + "webservices2/";
    static public String mainimg = base;


    static public String login = main + "login.php";
    static public String imageupload = main + "order.php";
    static public String address = main + "register.php";
    static public String forgot = main + "forgotpass.php";
    static public String getprofile = main + "user_info.php";
    static public String orderlist = main + "order_history.php";
    static public String update = main + "update_profile.php";
    static public String delete_order = main + "delete_order.php";
    static public String order_details = main + "order_details.php";
    static public String urlAppMessage = main + "flag.php";
    /**
     * Uploaded images sit under the webservices/ folder, not under webservices2/ like the PHP
     * endpoints.
     */
    static public String image_download = img_path + "upload/";
    static public String image_notification = mainimg + "msg_img/";
    static public String gcmupdate = main + "update_gcm.php";
    static public String reorder = main + "reorder.php";

    static public String text_order = main + "text_order.php";
    static public String notification = main + "all_msg.php";
    static public String sender_id = "YOUR_GCM_SENDER_ID";

    static public String adult = base + "pdf/AdultProducts.pdf";

    static public  String rehab= base + "pdf/RehabProducts.pdf";

    static public  String home= base + "pdf/HomeCareProductsRental.pdf";

    public static final String Image_Download=Constant.main+"splashscreen/";

    static public String urlSplashSCreen=Constant.main+"getsplash.php";

    static public String sharemessage="Get medicines delivered to your doorstep at 15% discount! - Download the PharmShop app. You can order " +
            "medicines at your homestep at a 15% discount! Link: https://pharmshop.example/app";

    static public String phone="5550100000";
    static public String phoneDisplay="5550100000";

    /**
     * The anonymous subclass fills each list in its instance initializer. Index 0 is always the
     * header row of column titles, not a product. Prices are MRP less 10%, as with ABDOMINAL BELT:
     * 560 gives 504.
     */
    static public ArrayList<ListItem> rehab_list=new ArrayList<ListItem>(){{
        add(new ListItem("Product Name","MRP","Our Price (10% Discount)"));
        add(new ListItem("ABDOMINAL BELT","560","504"));
        add(new ListItem("ARM AUXILLIARY CRUTCHES","1290","1161"));
        add(new ListItem("CERVICAL COLLAR","545","490.5"));
        add(new ListItem("HERNIA BELT-DOUBLE PAD","520","468"));
        add(new ListItem("KNEE STABILIZER","2293","2063"));
    }};

    static public ArrayList<ListItem> adult_list=new ArrayList<ListItem>(){{
        add(new ListItem("Product Name","MRP","Our Price (10% Discount)"));
        add(new ListItem("Durex Realfeel","280","252"));
        add(new ListItem("Durex Play Massage 2in1 Sensual","650","585"));
        add(new ListItem("Durex Little Devil Vibrator","800","720"));
        add(new ListItem("urex play ultra pleasure ring","800","720"));
        add(new ListItem("Durex play vibrations","400","360"));
    }};

    static public ArrayList<ListItem> home_list=new ArrayList<ListItem>(){{
        // The mrp field here holds "rent/deposit" as one string, and the discount applies to the
        // rent only: Bipap-S 9000 gives 8100.
        add(new ListItem("Product Name","Rent per month/Deposit","Our Price (10% Discount)"));
        add(new ListItem("Bipap-S","9000/5000","8100"));
        add(new ListItem("Cpap","4500/3000","4050"));
        add(new ListItem("Ventilator—Stellar","24000/10000","21600"));
        add(new ListItem("Table Top Pulse Oxyimeter","2500/3000","2250"));
        add(new ListItem("KNEE STABILIZER","12500/10000","11250"));
    }};


    /**
     * The helper is created once per instance, while database is reassigned on every open().
     */
    private SqlLiteDbHelper dbHelper;
    private SQLiteDatabase database;

    Context context;
    /**
     * One ContentValues is shared by every InsertValue call; each call overwrites the same two
     * keys, so an insert carries only those columns.
     */
    ContentValues values=new ContentValues();
    /**
     * Constructing does not open the database; each data method opens it itself.
     */
    public Constant(Context context) {
        this.context=context;
        dbHelper = new SqlLiteDbHelper(context);
    }
    public void open() {
        database = dbHelper.getWritableDatabase();
    }

    /**
     * open() must have run first, otherwise database is still null.
     */
    public void close() {
        database.close();
    }

    /**
     * The database stays open for the cursor: the caller reads it, then closes the cursor and,
     * with close(), the database.
     */
    public Cursor GetMedicine(){
        open();
        // With every argument null, the query returns all columns and rows of drogsa.
        Cursor c=database.query("drogsa",null,null,null,null,null,null);
        // On an empty table moveToFirst returns false, so callers should check the count before
        // reading.
        c.moveToFirst();
        return c;
    }


    public void InsertValue(String name,String quantity){
        open();
        values.put("Item_name", name);
        values.put("quantity", quantity);


        // insert returns -1 on failure, and that result is not checked here.
        database.insert("Item_Details", null, values);

        close();
    }
    /**
     * Like GetMedicine, it leaves the database open until the caller has read the cursor.
     */
    public Cursor GetData(){
        open();
        Cursor c=database.query("Item_Details",null,null,null,null,null,null);
        c.moveToFirst();
        return c;
    }
    /**
     * Returns true only if at least one row whose Sr_no equals Id was removed; an unknown Id
     * deletes 0 rows and gives false.
     */
    public Boolean Delete_Items(String Id){
        Boolean ret = false;
        open();
        long del= database.delete("Item_Details",
                "Sr_no = ? " ,
                new String[]{Id});
        close();
        if (del>0){
            ret = true;
        } else ret = false;

        return ret ;
    }

    public int getCount_Item(){
        open();
        // getCount gives the number of rows in Item_Details, 0 when the table is empty.
        Cursor cursor = database.rawQuery("SELECT * FROM Item_Details", null);
        cursor.moveToFirst();
        int x=cursor.getCount();

        cursor.close();
        close();
        return x;
    }
    public void Delete(){
        open();
        // A null where clause deletes every row of Item_Details.
        database.delete("Item_Details",
                null ,
                null);
        close();
    }

}
