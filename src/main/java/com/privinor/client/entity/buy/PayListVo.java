/*
 * Groups payment parameter strings in a BaseVo subclass: app credentials, merchant and partner
 * ids, prepay id, timestamp, nonce, trade number and signature.
 */
package com.privinor.client.entity.buy;

import com.privinor.client.entity.BaseVo;

public class PayListVo extends BaseVo {
    private String appsecret;
    private String appid;
    private String seller;
    private String mer_id;
    private String partnerid;
    private String prepayid;
    private String timestamp;
    private String noncestr;
    private String trade_no;
    private String sign;
}
