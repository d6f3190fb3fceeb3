// Stand-in for the vendor library class br.com.ctisistemas.dfe.nfe4.modelo.NfeTransporteVolume: the library-side
// NF-e model, a plain mirror of modelo.NfeTransporteVolume with the members the callers use.
package br.com.ctisistemas.dfe.nfe4.modelo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class NfeTransporteVolume {

    private String especie;
    private String marca;
    private String numeracao;
    private BigDecimal pesoBruto;
    private BigDecimal pesoLiquido;
    private Integer quantidade;
    private NfeTransporte nfeTransporte;
    private List<NfeTransporteVolumeLacre> listaLacres = new ArrayList<>();

    public String getEspecie() {
        return especie;
    }

    public void setEspecie(String especie) {
        this.especie = especie;
    }

    public String getMarca() {
        return marca;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

    public String getNumeracao() {
        return numeracao;
    }

    public void setNumeracao(String numeracao) {
        this.numeracao = numeracao;
    }

    public BigDecimal getPesoBruto() {
        return pesoBruto;
    }

    public void setPesoBruto(BigDecimal pesoBruto) {
        this.pesoBruto = pesoBruto;
    }

    public BigDecimal getPesoLiquido() {
        return pesoLiquido;
    }

    public void setPesoLiquido(BigDecimal pesoLiquido) {
        this.pesoLiquido = pesoLiquido;
    }

    public Integer getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Integer quantidade) {
        this.quantidade = quantidade;
    }

    public NfeTransporte getNfeTransporte() {
        return nfeTransporte;
    }

    public void setNfeTransporte(NfeTransporte nfeTransporte) {
        this.nfeTransporte = nfeTransporte;
    }

    public List<NfeTransporteVolumeLacre> getListaLacres() {
        return listaLacres;
    }

    public void setListaLacres(List<NfeTransporteVolumeLacre> listaLacres) {
        this.listaLacres = listaLacres;
    }
}
