/*
 * Maps one row of the table behind OpCityEntityDao, which DaoMaster registers. The districts are
 * kept as one JSON text column, so reading them means parsing districtInfo, and changing one
 * district means writing the whole array back.
 */
package com.zalvetia.taobusticket.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One open city kept in the app's database: its code and, as a JSON array of
 * OpenCityEntity.CityEntity.DistrictDatasEntity, its districts.
 */
@Entity
public class OpCityEntity {

    @Id(autoincrement = true)
    private Long id;
    private String cityCode;
    /**
     * Stored as given; nothing here checks that it is valid JSON.
     */
    private String districtInfo;

    public OpCityEntity(Long id, String cityCode, String districtInfo) {
        this.id = id;
        this.cityCode = cityCode;
        this.districtInfo = districtInfo;
    }

    public OpCityEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCityCode() {
        return this.cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrictInfo() {
        return this.districtInfo;
    }

    public void setDistrictInfo(String districtInfo) {
        this.districtInfo = districtInfo;
    }
}
