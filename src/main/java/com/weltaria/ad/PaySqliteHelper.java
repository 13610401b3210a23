/*
 * Stores purchases in a local SQLite database, pay.db, in the table pay_order, with one row per
 * insert call. getInstance hands out one shared helper built on the application context, so the
 * helper outlives any activity that asked for it.
 */
package com.weltaria.ad;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PaySqliteHelper extends SQLiteOpenHelper {
    private static PaySqliteHelper helper;

    public static synchronized PaySqliteHelper getInstance(Context ctx) {
        if (helper == null) {
            helper = new PaySqliteHelper(ctx.getApplicationContext());
        }
        return helper;
    }

    private PaySqliteHelper(Context ctx) {
        super(ctx, "pay.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // There is no key or unique column, so storing the same order twice gives two rows.
        db.execSQL("CREATE TABLE pay_order (order_id TEXT, info TEXT, product_code TEXT, product_name TEXT, price REAL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert(PayOrder order) {
        ContentValues values = new ContentValues();
        values.put("order_id", order.orderId);
        values.put("info", order.info);
        values.put("product_code", order.productCode);
        values.put("product_name", order.productName);
        // The float price goes into a REAL column, so 30f reads back as 30 and matches price = 30
        // in a query.
        values.put("price", order.price);
        getWritableDatabase().insert("pay_order", null, values);
    }
}
