package com.bravevo.meihaoapp.bean;

/**
 * Gossip feed type: the id is sent as the typeId of the gossip list, the name is the tab title.
 */
public class ChiGuaInfoTypeBean {

    /**
     * Sent unchanged as typeId when this tab loads its gossip list.
     */
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
