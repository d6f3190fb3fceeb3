/*
 * Stand-in for the vendor data model class br.com.ctisistemas.dfe.cte4.modelo.CteAquaviario: the CT-e as
 * the library takes it, with the property names of the local entity modelo.CteAquaviario.
 */
package br.com.ctisistemas.dfe.cte4.modelo;

public class CteAquaviario {
}
