/*
 * Maps one row of the LINE_RECORD_ENTITY table, whose columns LineRecordEntityDao binds and reads
 * through the getters, the setters and the all-fields constructor. greenDAO's annotations mark it
 * as a table and mark id as its key; the DAO fills id from the row id after an insert. Every other
 * field is a nullable String, so a null field is stored as SQL NULL and read back as null.
 */
package com.zalvetia.taobusticket.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One line that the user searched: start and arrival city (name and code) with their
 * districts (name and code), and the trip type. Kept in the app's database as the history of
 * searched lines; a line searched again is deleted and inserted anew, so the highest ids are
 * the most recent.
 */
@Entity
public class LineRecordEntity {

    /**
     * A null id on insert lets SQLite pick the key, and AUTOINCREMENT keeps it above every id ever
     * used, deleted ones included; that is what makes the highest id the newest search.
     */
    @Id(autoincrement = true)
    private Long id;
    private String startAddr;
    private String startId;
    private String startDisName;
    private String startDisCode;
    private String arrivalAddr;
    private String arrivalId;
    private String arrivalDisName;
    private String arrivalDisCode;
    /**
     * 0 for an ordinary trip, 1 for a school bus, empty for all.
     */
    private String tripType;
    /**
     * Spare columns, saved empty.
     */
    private String col1;
    private String col2;

    /**
     * The DAO's readEntity builds entities from cursor rows with this constructor, so the order of
     * its arguments must match the column order in LineRecordEntityDao.Properties.
     */
    public LineRecordEntity(Long id, String startAddr, String startId, String startDisName,
            String startDisCode, String arrivalAddr, String arrivalId, String arrivalDisName,
            String arrivalDisCode, String tripType, String col1, String col2) {
        this.id = id;
        this.startAddr = startAddr;
        this.startId = startId;
        this.startDisName = startDisName;
        this.startDisCode = startDisCode;
        this.arrivalAddr = arrivalAddr;
        this.arrivalId = arrivalId;
        this.arrivalDisName = arrivalDisName;
        this.arrivalDisCode = arrivalDisCode;
        this.tripType = tripType;
        this.col1 = col1;
        this.col2 = col2;
    }

    /**
     * Leaves every field null, id included, so an entity made this way and then inserted gets a
     * new key.
     */
    public LineRecordEntity() {
    }

    public Long getId() {
        return this.id;
    }

    /**
     * The DAO binds any non-null id, so an insert after setting one writes that exact key and
     * fails if a row already has it.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getStartAddr() {
        return this.startAddr;
    }

    public void setStartAddr(String startAddr) {
        this.startAddr = startAddr;
    }

    public String getStartId() {
        return this.startId;
    }

    public void setStartId(String startId) {
        this.startId = startId;
    }

    public String getStartDisName() {
        return this.startDisName;
    }

    public void setStartDisName(String startDisName) {
        this.startDisName = startDisName;
    }

    public String getStartDisCode() {
        return this.startDisCode;
    }

    public void setStartDisCode(String startDisCode) {
        this.startDisCode = startDisCode;
    }

    public String getArrivalAddr() {
        return this.arrivalAddr;
    }

    public void setArrivalAddr(String arrivalAddr) {
        this.arrivalAddr = arrivalAddr;
    }

    public String getArrivalId() {
        return this.arrivalId;
    }

    public void setArrivalId(String arrivalId) {
        this.arrivalId = arrivalId;
    }

    public String getArrivalDisName() {
        return this.arrivalDisName;
    }

    public void setArrivalDisName(String arrivalDisName) {
        this.arrivalDisName = arrivalDisName;
    }

    public String getArrivalDisCode() {
        return this.arrivalDisCode;
    }

    public void setArrivalDisCode(String arrivalDisCode) {
        this.arrivalDisCode = arrivalDisCode;
    }

    public String getTripType() {
        return this.tripType;
    }

    public void setTripType(String tripType) {
        this.tripType = tripType;
    }

    public String getCol1() {
        return this.col1;
    }

    public void setCol1(String col1) {
        this.col1 = col1;
    }

    public String getCol2() {
        return this.col2;
    }

    public void setCol2(String col2) {
        this.col2 = col2;
    }
}
