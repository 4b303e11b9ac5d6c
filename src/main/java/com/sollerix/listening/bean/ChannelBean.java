/*
 * Holds a list of ChannelSchedulBean entries, reached through a plain getter and setter. The list
 * stays null until it is set.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class ChannelBean {

    private List<ChannelSchedulBean> channelSchedul;

    public List<ChannelSchedulBean> getChannelSchedul() {
        return channelSchedul;
    }

    public void setChannelSchedul(List<ChannelSchedulBean> channelSchedul) {
        this.channelSchedul = channelSchedul;
    }


}
