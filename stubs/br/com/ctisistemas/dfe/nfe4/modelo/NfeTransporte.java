// Stand-in for the vendor library class br.com.ctisistemas.dfe.nfe4.modelo.NfeTransporte: the library-side
// NF-e model, a plain mirror of modelo.NfeTransporte with the members the callers use.
package br.com.ctisistemas.dfe.nfe4.modelo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class NfeTransporte {

    private Integer modalidadeFrete;
    private String vagao;
    private String balsa;
    private String cpfCnpj;
    private String nome;
    private String inscricaoEstadual;
    private String empresaEndereco;
    private String nomeMunicipio;
    private String uf;
    private String ufVeiculo;
    private String placaVeiculo;
    private String rntcVeiculo;
    private BigDecimal valorBcRetencaoIcms;
    private BigDecimal aliquotaRetencaoIcms;
    private BigDecimal valorIcmsRetido;
    private Integer cfop;
    private Integer municipio;
    private BigDecimal valorServico;
    private NfeCabecalho nfeCabecalho;
    private List<NfeTransporteReboque> listaTransporteReboque = new ArrayList<>();
    private List<NfeTransporteVolume> listaTransporteVolume = new ArrayList<>();

    public Integer getModalidadeFrete() {
        return modalidadeFrete;
    }

    public void setModalidadeFrete(Integer modalidadeFrete) {
        this.modalidadeFrete = modalidadeFrete;
    }

    public String getVagao() {
        return vagao;
    }

    public void setVagao(String vagao) {
        this.vagao = vagao;
    }

    public String getBalsa() {
        return balsa;
    }

    public void setBalsa(String balsa) {
        this.balsa = balsa;
    }

    public String getCpfCnpj() {
        return cpfCnpj;
    }

    public void setCpfCnpj(String cpfCnpj) {
        this.cpfCnpj = cpfCnpj;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getInscricaoEstadual() {
        return inscricaoEstadual;
    }

    public void setInscricaoEstadual(String inscricaoEstadual) {
        this.inscricaoEstadual = inscricaoEstadual;
    }

    public String getEmpresaEndereco() {
        return empresaEndereco;
    }

    public void setEmpresaEndereco(String empresaEndereco) {
        this.empresaEndereco = empresaEndereco;
    }

    public String getNomeMunicipio() {
        return nomeMunicipio;
    }

    public void setNomeMunicipio(String nomeMunicipio) {
        this.nomeMunicipio = nomeMunicipio;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public String getUfVeiculo() {
        return ufVeiculo;
    }

    public void setUfVeiculo(String ufVeiculo) {
        this.ufVeiculo = ufVeiculo;
    }

    public String getPlacaVeiculo() {
        return placaVeiculo;
    }

    public void setPlacaVeiculo(String placaVeiculo) {
        this.placaVeiculo = placaVeiculo;
    }

    public String getRntcVeiculo() {
        return rntcVeiculo;
    }

    public void setRntcVeiculo(String rntcVeiculo) {
        this.rntcVeiculo = rntcVeiculo;
    }

    public BigDecimal getValorBcRetencaoIcms() {
        return valorBcRetencaoIcms;
    }

    public void setValorBcRetencaoIcms(BigDecimal valorBcRetencaoIcms) {
        this.valorBcRetencaoIcms = valorBcRetencaoIcms;
    }

    public BigDecimal getAliquotaRetencaoIcms() {
        return aliquotaRetencaoIcms;
    }

    public void setAliquotaRetencaoIcms(BigDecimal aliquotaRetencaoIcms) {
        this.aliquotaRetencaoIcms = aliquotaRetencaoIcms;
    }

    public BigDecimal getValorIcmsRetido() {
        return valorIcmsRetido;
    }

    public void setValorIcmsRetido(BigDecimal valorIcmsRetido) {
        this.valorIcmsRetido = valorIcmsRetido;
    }

    public Integer getCfop() {
        return cfop;
    }

    public void setCfop(Integer cfop) {
        this.cfop = cfop;
    }

    public Integer getMunicipio() {
        return municipio;
    }

    public void setMunicipio(Integer municipio) {
        this.municipio = municipio;
    }

    public BigDecimal getValorServico() {
        return valorServico;
    }

    public void setValorServico(BigDecimal valorServico) {
        this.valorServico = valorServico;
    }

    public NfeCabecalho getNfeCabecalho() {
        return nfeCabecalho;
    }

    public void setNfeCabecalho(NfeCabecalho nfeCabecalho) {
        this.nfeCabecalho = nfeCabecalho;
    }

    public List<NfeTransporteReboque> getListaTransporteReboque() {
        return listaTransporteReboque;
    }

    public void setListaTransporteReboque(List<NfeTransporteReboque> listaTransporteReboque) {
        this.listaTransporteReboque = listaTransporteReboque;
    }

    public List<NfeTransporteVolume> getListaTransporteVolume() {
        return listaTransporteVolume;
    }

    public void setListaTransporteVolume(List<NfeTransporteVolume> listaTransporteVolume) {
        this.listaTransporteVolume = listaTransporteVolume;
    }
}
