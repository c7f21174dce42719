/*
 * An empty model class, with no fields, methods or constructor.
 */
package com.selsania.drivinglicence.model;

public class ZoneModel {
}
