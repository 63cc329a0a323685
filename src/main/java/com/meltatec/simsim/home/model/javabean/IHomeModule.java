/*
 * Marker interface with no methods; it only lets unrelated module types share the IHomeModule type
 * held by HomeListBean.
 */
package com.meltatec.simsim.home.model.javabean;

public interface IHomeModule {
}
