/*
 * Mutable holder of eight values, one lock flag and one int for each pairing of platform, android
 * or ios, with role, leader or people. It can be built in one call with all values or empty and
 * then filled through setters. It has no @SerializedName annotations, so any reflective mapping
 * uses the field names exactly as declared.
 */
package tech.melsavio.qldttmhaichau.Model;

public class ResponseVersion {
    /**
     * Each boolean pairs with the int of the same platform and role declared below, as in
     * android_lock_leader with android_leader.
     */
    private boolean android_lock_leader;
    private boolean android_lock_people;
    private boolean ios_lock_leader;
    private boolean ios_lock_people;
    private int android_leader;
    private int android_people;
    private int ios_leader;
    private int ios_people;


    /**
     * Takes the four flags and then the four ints, both in the order android leader, android
     * people, ios leader, ios people. Swapping two arguments of the same type still compiles and
     * silently stores values in the wrong fields.
     */
    public ResponseVersion(boolean android_lock_leader, boolean android_lock_people, boolean ios_lock_leader, boolean ios_lock_people, int android_leader, int android_people, int ios_leader, int ios_people) {
        this.android_lock_leader = android_lock_leader;
        this.android_lock_people = android_lock_people;
        this.ios_lock_leader = ios_lock_leader;
        this.ios_lock_people = ios_lock_people;
        this.android_leader = android_leader;
        this.android_people = android_people;
        this.ios_leader = ios_leader;
        this.ios_people = ios_people;
    }

    /**
     * Leaves every flag false and every int 0 until the setters assign them.
     */
    public ResponseVersion() {
    }

    public boolean isAndroid_lock_leader() {
        return android_lock_leader;
    }

    public void setAndroid_lock_leader(boolean android_lock_leader) {
        this.android_lock_leader = android_lock_leader;
    }

    public boolean isAndroid_lock_people() {
        return android_lock_people;
    }

    public void setAndroid_lock_people(boolean android_lock_people) {
        this.android_lock_people = android_lock_people;
    }

    public boolean isIos_lock_leader() {
        return ios_lock_leader;
    }

    public void setIos_lock_leader(boolean ios_lock_leader) {
        this.ios_lock_leader = ios_lock_leader;
    }

    public boolean isIos_lock_people() {
        return ios_lock_people;
    }

    public void setIos_lock_people(boolean ios_lock_people) {
        this.ios_lock_people = ios_lock_people;
    }

    public int getAndroid_leader() {
        return android_leader;
    }

    public void setAndroid_leader(int android_leader) {
        this.android_leader = android_leader;
    }

    public int getAndroid_people() {
        return android_people;
    }

    public void setAndroid_people(int android_people) {
        this.android_people = android_people;
    }

    public int getIos_leader() {
        return ios_leader;
    }

    public void setIos_leader(int ios_leader) {
        this.ios_leader = ios_leader;
    }

    public int getIos_people() {
        return ios_people;
    }

    public void setIos_people(int ios_people) {
        this.ios_people = ios_people;
    }
}
