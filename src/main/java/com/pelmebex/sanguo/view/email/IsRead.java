package com.pelmebex.sanguo.view.email;

/**
 * The read state of one mail in the shown list.
 */
public class IsRead {
    private int     email_id = 0;
    private boolean is_read  = false;

    public int getEmail_id() {
        return email_id;
    }

    public void setEmail_id(int email_id) {
        this.email_id = email_id;
    }

    public boolean isIs_read() {
        return is_read;
    }

    public void setIs_read(boolean is_read) {
        this.is_read = is_read;
    }
}
