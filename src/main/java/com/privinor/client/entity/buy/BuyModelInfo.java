/*
 * Serializable class declaring no fields or methods, so instances carry no data.
 */
package com.privinor.client.entity.buy;

import java.io.Serializable;

public class BuyModelInfo implements Serializable {
}
