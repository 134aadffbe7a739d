/*
 * Carries two accounts, pcNo, a keyword and paging values as one object, set together through the
 * constructor.
 */
package com.synefen.identify.business.domain.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import lombok.Data;

@Data
public class ImRoammsgDTO {
    private String fromAccount;

    private String toAccount;

    private Integer pcNo;

    private String keyword;

    private Integer pageSize;

    private Integer pageNumber;

    @JsonIgnore
    public Integer getPageSize() {
        return pageSize;
    }

    /**
     * The same applies to pageNumber, so neither paging value appears in JSON output.
     */
    @JsonIgnore
    public Integer getPageNumber() {
        return pageNumber;
    }

    public ImRoammsgDTO(String fromAccount, String toAccount, Integer pcNo, String keyword, Integer pageSize, Integer pageNumber) {
        this.fromAccount = fromAccount;
        this.toAccount = toAccount;
        this.pcNo = pcNo;
        this.keyword = keyword;
        this.pageSize = pageSize;
        this.pageNumber = pageNumber;
    }
}
