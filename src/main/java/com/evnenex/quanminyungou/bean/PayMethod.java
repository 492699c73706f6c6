/*
 * Describes one payment option for display: an int icon, description and info text, and a selected
 * flag.
 */
package com.evnenex.quanminyungou.bean;

/**
 * 支付方式实体类. Setters return this so a method can be built in one chain.
 */
public class PayMethod {
    private int icon;
    private CharSequence desc;
    private CharSequence info;
    private boolean isSelected;

    public int getIcon() {
        return icon;
    }

    public boolean hasIcon() {
        // Zero stands for no icon, and it is also the value before setIcon is called.
        return icon != 0;
    }

    public PayMethod setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public CharSequence getDesc() {
        return desc;
    }

    public PayMethod setDesc(CharSequence desc) {
        this.desc = desc;
        return this;
    }

    public CharSequence getInfo() {
        return info;
    }

    public PayMethod setInfo(CharSequence info) {
        this.info = info;
        return this;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Only this object's flag changes; nothing here clears the flag on other options.
     */
    public PayMethod setSelected(boolean checked) {
        this.isSelected = checked;
        return this;
    }
}
