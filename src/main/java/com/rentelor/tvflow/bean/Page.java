/*
 * Holds paging figures for a list result as four Strings, set through the only constructor and
 * changed later by setters; toString renders all four on one line.
 */
package com.rentelor.tvflow.bean;

public class Page {
    private String currentPage;
    private String pageSize;
    private String total;
    private String totalPage;

    /**
     * There is no no-argument constructor, so all four values must be supplied, and none is parsed
     * or derived from another; for example, new Page("1","10","45","9") keeps totalPage as "9"
     * even though 45 rows at 10 per page make 5 pages.
     */
    public Page(String currentPage,String pageSize,String total,String totalPage){
        super();
        this.currentPage=currentPage;
        this.pageSize=pageSize;
        this.total=total;
        this.totalPage=totalPage;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getTotal() {
        return total;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    @Override
    public String toString() {
        // A null field prints as 'null' inside the quotes, because string concatenation turns null
        // into that text.
        return "page{" +
                "currentPage='" + currentPage + '\'' +
                ", pageSize='" + pageSize + '\'' +
                ", total='" + total + '\'' +
                ", totalPage='" + totalPage + '\'' +
                '}';
    }
}
