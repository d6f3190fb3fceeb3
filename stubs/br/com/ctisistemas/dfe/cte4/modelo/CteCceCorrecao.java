/*
 * Stand-in for the vendor class br.com.ctisistemas.dfe.cte4.modelo.CteCceCorrecao: one corrected
 * field of a CT-e correction letter (infCorrecao).
 */
package br.com.ctisistemas.dfe.cte4.modelo;

/**
 * Holds one correction entry in four nullable fields; the setters store values unchanged and check
 * nothing.
 */
public class CteCceCorrecao {

    private String grupoAlterado;
    private String campoAlterado;
    private String valorAlterado;
    private Integer itemAlterado;

    public String getGrupoAlterado() {
        return grupoAlterado;
    }

    public void setGrupoAlterado(String grupoAlterado) {
        this.grupoAlterado = grupoAlterado;
    }

    public String getCampoAlterado() {
        return campoAlterado;
    }

    public void setCampoAlterado(String campoAlterado) {
        this.campoAlterado = campoAlterado;
    }

    public String getValorAlterado() {
        return valorAlterado;
    }

    public void setValorAlterado(String valorAlterado) {
        this.valorAlterado = valorAlterado;
    }

    public Integer getItemAlterado() {
        return itemAlterado;
    }

    public void setItemAlterado(Integer itemAlterado) {
        this.itemAlterado = itemAlterado;
    }
}
