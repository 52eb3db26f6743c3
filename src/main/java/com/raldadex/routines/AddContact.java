/*
 * Builds batches of contacts-provider operations from a name and up to three phone numbers and
 * sends each batch in one applyBatch call. The builder fixes the context, the name and the main
 * phone. The extra phones and their types are set afterwards by the setters, and the last call for
 * a slot decides both its number and its type. Inserting creates a raw contact and attaches data
 * rows to it by back reference. Updating first resolves a raw contact through a phone lookup and
 * then targets its rows by id. Provider failures are logged and not rethrown.
 */
package com.raldadex.routines;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

import java.util.ArrayList;

/**
 * Writes a provider into the phone's contacts through the contacts provider: a name, a main
 * phone and up to two more phones. save/insert adds a new contact; updateIfExists/updateExisting
 * updates the contact that already holds the main phone. Needs READ_CONTACTS and WRITE_CONTACTS.
 */
public class AddContact {

    private static final String TAG = AddContact.class.getSimpleName();

    private final Context context;
    private String name;
    private String phone;
    private String phone2;
    private String phone3;
    // every phone is typed as mobile unless it was given as an "other" or "work" phone
    private int phone2Type = ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
    private int phone3Type = ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;

    /**
     * Only the context, name and main phone come from the builder; phone2 and phone3 stay null, so
     * save and updateIfExists skip them until a setter fills them.
     */
    private AddContact(Builder builder) {
        this.context = builder.context;
        this.name = builder.name;
        this.phone = builder.phone;
    }

    /**
     * The builder takes only the three values every instance needs and has no optional setters, so
     * extra phones must be set on the built object.
     */
    public static class Builder {
        private final String name;
        private final String phone;
        private final Context context;

        public Builder(String name, String phone, Context context) {
            this.name = name;
            this.phone = phone;
            this.context = context;
        }

        public AddContact build() {
            return new AddContact(this);
        }
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Also resets the type to mobile, so calling this after addOtherPhone replaces both the number
     * and its other type.
     */
    public void setPhone2(String phone2) {
        this.phone2 = phone2;
        this.phone2Type = ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
    }

    public void setPhone3(String phone3) {
        this.phone3 = phone3;
        this.phone3Type = ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
    }

    /**
     * Like setTelephone2 and addSecondaryPhone, this only forwards to setPhone2; the three phone-3
     * aliases forward to setPhone3 the same way.
     */
    public void setSecondPhone(String phone2) {
        setPhone2(phone2);
    }

    public void setThirdPhone(String phone3) {
        setPhone3(phone3);
    }

    public void setTelephone2(String phone2) {
        setPhone2(phone2);
    }

    public void setTelephone3(String phone3) {
        setPhone3(phone3);
    }

    public void addSecondaryPhone(String phone2) {
        setPhone2(phone2);
    }

    public void addTertiaryPhone(String phone3) {
        setPhone3(phone3);
    }

    /**
     * Shares the phone2 slot with setPhone2: whichever runs last decides the number and whether it
     * is typed other or mobile.
     */
    public void addOtherPhone(String phone2) {
        this.phone2 = phone2;
        this.phone2Type = ContactsContract.CommonDataKinds.Phone.TYPE_OTHER;
    }

    /**
     * Uses the phone3 slot, so it replaces any number set through setPhone3 or its aliases and
     * types it as work instead.
     */
    public void addWorkPhone(String phone3) {
        this.phone3 = phone3;
        this.phone3Type = ContactsContract.CommonDataKinds.Phone.TYPE_WORK;
    }

    /**
     * Display name of the contact that holds this number, or null when no contact holds it.
     */
    public String findContactName(String number) {
        // A null or empty number returns null before any query is made.
        if (number == null || number.length() == 0)
            return null;
        // PhoneLookup matches the number given as the last path segment; Uri.encode escapes
        // characters such as + and spaces so they stay inside that segment.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
            // When several contacts hold the number, only the first row's name is returned.
            if (cursor != null && cursor.moveToFirst())
                return cursor.getString(0);
        } catch (Exception e) {
            // A failed query is logged and falls through to null, so callers see it the same way
            // as a number that no contact holds.
            Log.e(TAG, "findContactName : " + e.getLocalizedMessage());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * True when a contact already holds the main phone.
     */
    public boolean exists() {
        return findContactName(phone) != null;
    }

    public boolean isExisting() {
        return exists();
    }

    /**
     * Adds a new contact with the name and the phones.
     */
    public void save() {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // Op 0 creates the raw contact with a null account type and name. The later rows point at
        // it by a back reference to index 0, so it must stay first.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());

        // Without a name no structured-name row is written, and the contact holds only phones.
        if (name != null) {
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name)
                    .build());
        }

        // The main phone is always typed mobile. Example: with a name, phone and phone2 set, the
        // batch has four ops: the raw contact, the name row and two phone rows, each taking
        // RAW_CONTACT_ID from op 0's result.
        addPhoneInsert(ops, -1, phone, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        addPhoneInsert(ops, -1, phone2, phone2Type);
        addPhoneInsert(ops, -1, phone3, phone3Type);

        applyBatch(ops);
    }

    public void insert() {
        save();
    }

    /**
     * When a contact already holds the main phone, gives it the name and the phones it lacks and
     * returns true; otherwise changes nothing and returns false.
     */
    public boolean updateIfExists() {
        // -1 means no contact holds the main phone or a lookup failed, and nothing is written.
        long rawContactId = findRawContactId(phone);
        if (rawContactId < 0)
            return false;

        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        if (name != null) {
            // Updates the raw contact's existing structured-name row; if it has none, the update
            // matches no row and no name is added.
            ops.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                    .withSelection(ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?",
                            new String[]{String.valueOf(rawContactId), ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE})
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name)
                    .build());
        }
        // A phone that any contact already holds is not added, so repeating the call does not
        // duplicate rows.
        if (phone2 != null && findContactName(phone2) == null)
            addPhoneInsert(ops, rawContactId, phone2, phone2Type);
        if (phone3 != null && findContactName(phone3) == null)
            addPhoneInsert(ops, rawContactId, phone3, phone3Type);

        // Returns true once a raw contact was found, even when the batch was empty or its failure
        // was only logged in applyBatch.
        applyBatch(ops);
        return true;
    }

    public boolean updateExisting() {
        return updateIfExists();
    }

    /**
     * Raw contact of the first contact that holds the number, or -1.
     */
    private long findRawContactId(String number) {
        if (number == null || number.length() == 0)
            return -1;
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor cursor = null;
        long contactId = -1;
        try {
            // PhoneLookup's _ID is the aggregated contact's id, not a raw contact's, so a second
            // query is needed to reach a raw contact.
            cursor = resolver.query(uri, new String[]{ContactsContract.PhoneLookup._ID}, null, null, null);
            if (cursor != null && cursor.moveToFirst())
                contactId = cursor.getLong(0);
        } catch (Exception e) {
            Log.e(TAG, "findRawContactId : " + e.getLocalizedMessage());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // Skips the second query when the lookup matched nothing or failed.
        if (contactId < 0)
            return -1;

        cursor = null;
        try {
            cursor = resolver.query(ContactsContract.RawContacts.CONTENT_URI,
                    new String[]{ContactsContract.RawContacts._ID},
                    ContactsContract.RawContacts.CONTACT_ID + "=?",
                    new String[]{String.valueOf(contactId)}, null);
            // When several raw contacts make up the contact, the first row the provider returns is
            // used.
            if (cursor != null && cursor.moveToFirst())
                return cursor.getLong(0);
        } catch (Exception e) {
            Log.e(TAG, "findRawContactId : " + e.getLocalizedMessage());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return -1;
    }

    /**
     * rawContactId -1 refers to the raw contact inserted first in the same batch.
     */
    private void addPhoneInsert(ArrayList<ContentProviderOperation> ops, long rawContactId, String number, int type) {
        // Only null is skipped; an empty string still becomes a phone row.
        if (number == null)
            return;
        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
        // A negative id means the raw contact is inserted in the same batch, so the id comes from
        // op 0's result instead of a literal value.
        if (rawContactId < 0)
            builder.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0);
        else
            builder.withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        ops.add(builder
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number)
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, type)
                .build());
    }

    private void applyBatch(ArrayList<ContentProviderOperation> ops) {
        // An empty batch, such as one from updateIfExists with nothing to change, is not sent to
        // the provider.
        if (ops.isEmpty())
            return;
        try {
            // All ops run as one batch under the contacts authority. Its results are discarded,
            // and any exception is logged with its stack trace instead of being rethrown.
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (Exception e) {
            Log.e(TAG, "applyBatch : " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }
}
