/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.caldebex.fotor.api.pojo;

public class EmptyApiModel {
}
