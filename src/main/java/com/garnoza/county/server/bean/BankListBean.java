/*
 * Response holding a list of banks, each with only its name; the fields have only getters, so they
 * are filled by deserialization.
 */
package com.garnoza.county.server.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Banks a merchant can pick for the settlement account.
 */
public class BankListBean implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String bank_name;

        public String getBank_name() {
            return bank_name;
        }
    }
}
