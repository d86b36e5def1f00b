/*
 * Declares an empty serializable type with no fields or behavior of its own.
 */
package com.prilanor.smartbox.networkservice.model.bean;

import java.io.Serializable;

public class TempBean  implements Serializable {
}
