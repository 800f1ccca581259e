package com.bravevo.meihaoapp.bean;

/**
 * Row of the greenDAO table TEST_BEAN (key column _id, column TEST_STR), read and written by
 * utils.greenDao.TestBeanDao.
 */
public class TestBean {

    /**
     * Boxed, so a row not yet stored can carry a null id.
     */
    private Long id;
    private String testStr;

    public TestBean(Long id, String testStr) {
        this.id = id;
        this.testStr = testStr;
    }

    /**
     * Empty row for the setters to fill.
     */
    public TestBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTestStr() {
        return testStr;
    }

    public void setTestStr(String testStr) {
        this.testStr = testStr;
    }
}
