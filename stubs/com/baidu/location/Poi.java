// Stand-in for com.baidu.location.Poi (Baidu location SDK): a point of interest near the user.
package com.baidu.location;

public class Poi {

    private final String id;
    private final String name;

    /**
     * rank is dropped here; Baidu's Poi keeps it.
     */
    public Poi(String id, double rank, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
