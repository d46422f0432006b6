/*
 * Gson-mapped model for a JSON object that holds an integer under "Timer" and a list of entries
 * under "array". Each entry carries "Wait", "Name" and "ShowIntersitial". The accessors only read
 * and replace fields. A key missing from the JSON leaves the int at 0 and the list null.
 */
package com.solsalin.babyshowerinvitation.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdmobInterstitials
{

    @SerializedName("Timer")
    private int Timer;
    @SerializedName("array")
    private List<ArrayBean> array;

    public List<ArrayBean> getArray() {
        return array;
    }

    public void setArray(List<ArrayBean> array) {
        this.array = array;
    }

    public int getTimer() {
        return Timer;
    }

    public void setTimer(int timer) {
        Timer = timer;
    }

    /**
     * One element of the "array" list. The SerializedName spelling "ShowIntersitial" must match
     * the JSON key exactly, or the flag stays false.
     */
    public static class ArrayBean {

        @SerializedName("Wait")
        private int Wait;
        @SerializedName("Name")
        private String Name;
        @SerializedName("ShowIntersitial")
        private boolean ShowIntersitial;

        public int getWait() {
            return Wait;
        }

        public void setWait(int wait) {
            Wait = wait;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public boolean isShowIntersitial() {
            return ShowIntersitial;
        }

        public void setShowIntersitial(boolean showIntersitial) {
            ShowIntersitial = showIntersitial;
        }
    }
}
