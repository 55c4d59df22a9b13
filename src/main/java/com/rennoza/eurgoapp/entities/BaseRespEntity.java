/*
 * Empty common superclass that the cart response wrappers extend; it declares no fields.
 */
package com.rennoza.eurgoapp.entities;

public class BaseRespEntity {
}
