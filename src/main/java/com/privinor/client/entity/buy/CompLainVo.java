/*
 * Extends BaseVo without adding any field or method of its own.
 */
package com.privinor.client.entity.buy;

import com.privinor.client.entity.BaseVo;

public class CompLainVo extends BaseVo {
}
