package com.zaltaria.taiwan.online.valrenor.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * A table in an SQLite database that a subclass's open helper creates: open() before use,
 * close() after. Operations a subclass does not support throw UnsupportedOperationException.
 */
public abstract class BaseDBAdapter {

    protected Context mContext;
    protected SQLiteDatabase db;

    public BaseDBAdapter() {
    }

    public void open() {
        db = getSQLiteHelper().getWritableDatabase();
    }

    public void close() {
        getSQLiteHelper().close();
    }

    public abstract int getCount();

    public abstract long insertEntry(Object entry);

    public abstract <T> SQLiteOpenHelper getSQLiteHelper();

    public boolean removeEntry(long key) {
        throw new UnsupportedOperationException();
    }

    public void removeAllEntries() {
        throw new UnsupportedOperationException();
    }

    public Cursor getAllEntries() {
        throw new UnsupportedOperationException();
    }

    protected Cursor getEntry(long key) {
        throw new UnsupportedOperationException();
    }
}
