/*
 * Computes the taxes of one invoice item. `calculo` copies the item's tax codes, rates and
 * amounts, plus the issuer's CRT and state, into a new NfeCalculo, then fills in bases and values
 * and returns it. The flow runs an optional IBS/CBS block chosen by the header flag and the item's
 * CST, then either the CSOSN path (CRT 1 or 4) or the CST path (CRT 2 or 3) for IPI, ICMS, ICMS-ST
 * and FCP, with PIS and COFINS only on the latter. The base and FCP helpers read and write the
 * same NfeCalculo, so the order matters: they use fields such as valorIpi or the ICMS bases, which
 * must be set first. Some branches also write results back into the item's detail objects.
 */
package controle;

import java.math.BigDecimal;
import java.math.RoundingMode;

import modelo.Empresa;
import modelo.NfeCabecalho;
import modelo.NfeCalculo;
import modelo.NfeDestinatario;
import modelo.NfeDetalheVO;

import util.Biblioteca;
import util.SessaoUsuario;

/**
 * Holds only static methods and no fields of its own. The ICMS and ICMS-ST base helpers read the
 * shared SessaoUsuario.opcoesSistema, which must be loaded before any calculation runs.
 */
public class NfceCalculoControle {
    
    
    /**
     * Calcula valor do FCP conforme percentual
     * @param calculo
     */
    public static void calculoFcp(NfeCalculo calculo) {
        // A null FCP percentage leaves valorBcFcp and valorFcp untouched, so they keep whatever
        // the NfeCalculo already held. Only a rate of zero or less writes explicit zeros.
        if(calculo.getPercentualFcp() != null) {
            if(calculo.getPercentualFcp().compareTo(BigDecimal.ZERO) > 0) {
                // Reads the ICMS base already stored on calculo, so the caller must set
                // baseCalculoIcms first, including any base reduction. In `calculo` this runs
                // right after the ICMS value is stored for CST 00, 20 and 90.
                BigDecimal baseFcp = calculo.getBaseCalculoIcms();
                // The percentage is turned into a fraction with 6 decimals before multiplying. A
                // 2% rate on a base of 500 gives 500 × 0.02 = 10.00.
                BigDecimal fcp = baseFcp.multiply(calculo.getPercentualFcp().divide(BigDecimal.valueOf(100), 6, RoundingMode.HALF_UP));
                // The reported FCP base is the ICMS base itself, with no separate reduction or
                // rounding applied here.
                calculo.setValorBcFcp(baseFcp);
                calculo.setValorFcp(fcp);
            } else {
                calculo.setValorBcFcp(BigDecimal.ZERO);
                calculo.setValorFcp(BigDecimal.ZERO);
            }
        }
    }
    
    /**
     * Calcula valor do FCPST conforme percentual, descontando o FCP
     * @param calculo
     */
    public static void calculoFcpSt(NfeCalculo calculo) {
        // Same null rule as calculoFcp: a null FCP-ST percentage leaves the FCP-ST fields as they
        // were, and a non-positive one zeroes them.
        if(calculo.getPercentualFcpSt() != null) {
            if(calculo.getPercentualFcpSt().compareTo(BigDecimal.ZERO) > 0) {
                // The item's own FCP rate counts as zero when it is absent or not positive, so the
                // full ST-based amount is kept in that case.
                BigDecimal percentualFcp = BigDecimal.ZERO;
                if(calculo.getPercentualFcp() != null && calculo.getPercentualFcp().compareTo(BigDecimal.ZERO) > 0) {
                    percentualFcp = calculo.getPercentualFcp();
                }
                BigDecimal baseFcp = calculo.getBaseCalculoIcms();
                // The own FCP is recomputed here from the ICMS base instead of being read from
                // valorFcp, so this method gives the same result whether or not calculoFcp has
                // run.
                BigDecimal fcp = baseFcp.multiply(percentualFcp.divide(BigDecimal.valueOf(100), 6, RoundingMode.HALF_UP));
                BigDecimal baseFcpSt = calculo.getBaseCalculoIcmsSt();
                // Reads baseCalculoIcmsSt, which the caller must store beforehand. Example: an ST
                // base of 140.00 at 2% gives 2.80, an ICMS base of 100.00 at an own FCP of 2%
                // gives 2.00, and the stored FCP-ST is 2.80 − 2.00 = 0.80.
                BigDecimal fcpSt = baseFcpSt.multiply(calculo.getPercentualFcpSt().divide(BigDecimal.valueOf(100), 6, RoundingMode.HALF_UP));
                fcpSt = fcpSt.subtract(fcp);
                calculo.setValorBcFcpSt(baseFcpSt);
                calculo.setValorFcpSt(fcpSt);
            } else {
                calculo.setValorBcFcpSt(BigDecimal.ZERO);
                calculo.setValorFcpSt(BigDecimal.ZERO);
            }
        }
    }
    
    /**
     * Calcula a base de cálculo do ICMS conforme opções do sistema
     * @param calculo
     * @return baseCalculo
     */
    public static BigDecimal baseCalculoIcms(NfeCalculo calculo) {
        // Starts from the gross product value and adds each extra amount whose flag in the session
        // system options equals exactly 1; any other flag value leaves that amount out. Example:
        // gross 1000, freight 50 with flag 1 and insurance 20 with flag 0 give 1050 before the
        // discount step.
        BigDecimal baseCalculo = BigDecimal.ZERO;
        baseCalculo = baseCalculo.add(calculo.getValorBrutoProdutos());
        if(SessaoUsuario.opcoesSistema.getIcmsIncluirFreteBc() == 1) {
            baseCalculo = baseCalculo.add(calculo.getValorFrete());
        }
        if(SessaoUsuario.opcoesSistema.getIcmsIncluirSeguroBc() == 1) {
            baseCalculo = baseCalculo.add(calculo.getValorSeguro());
        }
        if(SessaoUsuario.opcoesSistema.getIcmsIncluirDespesasBc() == 1) {
            baseCalculo = baseCalculo.add(calculo.getValorOutrasDespesas());
        }
        // Adds whatever valorIpi calculo holds at call time. In `calculo` both CRT branches
        // compute IPI before they ask for the ICMS base, so the item's own IPI is what gets
        // included.
        if(SessaoUsuario.opcoesSistema.getIcmsIncluirIpiBc() == 1) {
            baseCalculo = baseCalculo.add(calculo.getValorIpi());
        }
        if(SessaoUsuario.opcoesSistema.getIcmsIncluirDescontoBc() == 1) {
            baseCalculo = baseCalculo.add(calculo.getValorDesconto());
        } else {
            baseCalculo = baseCalculo.subtract(calculo.getValorDesconto());
        }
        return baseCalculo;
    }
    
    /**
     * Calcula a base de cálculo do ICMS-ST conforme opções do sistema
     * @param calculo
     * @return baseCalculoSt
     */
    public static BigDecimal baseCalculoIcmsSt(NfeCalculo calculo) {
        // Same shape as baseCalculoIcms but driven by the separate ICMS-ST flags. The two bases
        // can therefore differ for one item, for example with freight counted in the ST base but
        // not in the ICMS base.
        BigDecimal baseCalculoSt = BigDecimal.ZERO;
        baseCalculoSt = baseCalculoSt.add(calculo.getValorBrutoProdutos());
        if(SessaoUsuario.opcoesSistema.getIcmsStIncluirFreteBc() == 1) {
            baseCalculoSt = baseCalculoSt.add(calculo.getValorFrete());
        }
        if(SessaoUsuario.opcoesSistema.getIcmsStIncluirSeguroBc() == 1) {
            baseCalculoSt = baseCalculoSt.add(calculo.getValorSeguro());
        }
        if(SessaoUsuario.opcoesSistema.getIcmsStIncluirDespesasBc() == 1) {
            baseCalculoSt = baseCalculoSt.add(calculo.getValorOutrasDespesas());
        }
        if(SessaoUsuario.opcoesSistema.getIcmsStIncluirIpiBc() == 1) {
            baseCalculoSt = baseCalculoSt.add(calculo.getValorIpi());
        }
        if(SessaoUsuario.opcoesSistema.getIcmsStIncluirDescontoBc() == 1) {
            baseCalculoSt = baseCalculoSt.add(calculo.getValorDesconto());
        } else {
            baseCalculoSt = baseCalculoSt.subtract(calculo.getValorDesconto());
        }
        return baseCalculoSt;
    }
    
    /**
     * Calcula a base de cálculo do IBS/CBS conforme opções do cabeçalho da nota
     * @param calculo
     * @param nfeCabecalho
     * @return baseCalculo
     */
    public static BigDecimal baseCalculoIbsCbs(NfeCalculo calculo, NfeCabecalho nfeCabecalho) {
        // The include flags come from the invoice header instead of the session options, so the
        // IBS/CBS base follows per-invoice settings. The header's ICMS include flags are the ones
        // consulted.
        BigDecimal baseCalculo = BigDecimal.ZERO;
        baseCalculo = baseCalculo.add(calculo.getValorBrutoProdutos());
        if(nfeCabecalho.getIcmsIncluirFreteBc() == 1) {
            baseCalculo = baseCalculo.add(calculo.getValorFrete());
        }
        if(nfeCabecalho.getIcmsIncluirSeguroBc() == 1) {
            baseCalculo = baseCalculo.add(calculo.getValorSeguro());
        }
        if(nfeCabecalho.getIcmsIncluirDespesasBc() == 1) {
            baseCalculo = baseCalculo.add(calculo.getValorOutrasDespesas());
        }
        if(nfeCabecalho.getIcmsIncluirIpiBc() == 1) {
            baseCalculo = baseCalculo.add(calculo.getValorIpi());
        }
        if(nfeCabecalho.getIcmsIncluirDescontoBc() == 1) {
            baseCalculo = baseCalculo.add(calculo.getValorDesconto());
        } else {
            baseCalculo = baseCalculo.subtract(calculo.getValorDesconto());
        }
        return baseCalculo;
    }
    
    /**
     * Retorna objeto com os impostos de um item da nota fiscal
     * @param nfeCabecalho
     * @param item
     * @param empresa
     * @param destinatario
     * @return calculo
     * @throws Exception
     */
    public static NfeCalculo calculo(NfeCabecalho nfeCabecalho, NfeDetalheVO item, Empresa empresa, NfeDestinatario destinatario) throws Exception {
        // A new object is built on every call, and nothing from an earlier item carries over.
        // Fields not set below keep the defaults of NfeCalculo.
        NfeCalculo calculo = new NfeCalculo();
        
        // Verificar se a nota é para cliente pessoa física ou pessoa jurídica
        if(destinatario != null) {
            // The CPF/CNPJ is reduced to digits. Exactly 14 digits, the CNPJ length, marks a
            // company ("J"); any other length, such as an 11-digit CPF, gives "F". A null
            // recipient also gives "F".
            if(Biblioteca.somenteNumeros(destinatario.getCpfCnpj()).length() == 14) {
                calculo.setTipoCliente("J");
            } else {
                calculo.setTipoCliente("F");
            }
        } else {
            calculo.setTipoCliente("F");
        }
        
        // Preencher informações da empresa e do item para cálcular o imposto
        calculo.setCrtEmissor(empresa.getCrt());
        // The issuer's state is identified by the IBGE code of the state of the company's city, so
        // empresa must have its city and state loaded.
        calculo.setUfEmissor(empresa.getCidades().getEstados().getCodigoIbge());
        // Each of these reads dereferences the item's ICMS, IPI, PIS or COFINS detail object
        // without a check, so all four must be present on the item.
        calculo.setValorBrutoProdutos(item.getValorBrutoProduto());
        calculo.setValorFrete(item.getValorFrete());
        calculo.setValorSeguro(item.getValorSeguro());
        calculo.setValorOutrasDespesas(item.getValorOutrasDespesas());
        calculo.setValorDesconto(item.getValorDesconto());
        calculo.setCstIcms(item.getNfeDetalheImpostoIcms().getCstIcms());
        calculo.setCsosn(item.getNfeDetalheImpostoIcms().getCsosn());
        calculo.setModalidadeBcIcms(item.getNfeDetalheImpostoIcms().getModalidadeBcIcms());
        calculo.setTaxaReducaoBcIcms(item.getNfeDetalheImpostoIcms().getTaxaReducaoBcIcms());
        calculo.setAliquotaIcms(item.getNfeDetalheImpostoIcms().getAliquotaIcms());
        calculo.setPercentualDiferimento(item.getNfeDetalheImpostoIcms().getPercentualDiferimento());
        calculo.setModalidadeBcIcmsSt(item.getNfeDetalheImpostoIcms().getModalidadeBcIcmsSt());
        calculo.setPercentualMvaIcmsSt(item.getNfeDetalheImpostoIcms().getPercentualMvaIcmsSt());
        calculo.setReducaoBcIcmsSt(item.getNfeDetalheImpostoIcms().getPercentualReducaoBcIcmsSt());
        calculo.setAliquotaIcmsSt(item.getNfeDetalheImpostoIcms().getAliquotaIcmsSt());
        calculo.setAliquotaCreditoIcmsSn(item.getNfeDetalheImpostoIcms().getAliquotaCreditoIcmsSn());
        calculo.setQuantidadeMonoRetido(item.getNfeDetalheImpostoIcms().getQuantidadeMonoRetido());
        calculo.setPercentualIcmsMonoRetido(item.getNfeDetalheImpostoIcms().getPercentualIcmsMonoRetido());
        calculo.setCstIpi(item.getNfeDetalheImpostoIpi().getCstIpi());
        calculo.setAliquotaIpi(item.getNfeDetalheImpostoIpi().getAliquotaIpi());
        calculo.setReducaoBcIpi(item.getNfeDetalheImpostoIpi().getPorcentoReducaoBc());
        calculo.setCstPis(item.getNfeDetalheImpostoPis().getCstPis());
        calculo.setAliquotaPis(item.getNfeDetalheImpostoPis().getAliquotaPisPercentual());
        calculo.setAliquotaPisReais(item.getNfeDetalheImpostoPis().getAliquotaPisReais());
        calculo.setReducaoBcPis(item.getNfeDetalheImpostoPis().getPorcentoReducaoBc());
        calculo.setModalidadeBcPis(item.getNfeDetalheImpostoPis().getModalidadeBaseCalculo());
        calculo.setCstCofins(item.getNfeDetalheImpostoCofins().getCstCofins());
        calculo.setAliquotaCofins(item.getNfeDetalheImpostoCofins().getAliquotaCofinsPercentual());
        calculo.setAliquotaCofinsReais(item.getNfeDetalheImpostoCofins().getAliquotaCofinsReais());
        calculo.setReducaoBcCofins(item.getNfeDetalheImpostoCofins().getPorcentoReducaoBc());
        calculo.setModalidadeBcCofins(item.getNfeDetalheImpostoCofins().getModalidadeBaseCalculo());
        calculo.setPercentualFcpUfDestino(item.getNfeDetalheImpostoIcms().getPercentualFcpUfDestino());
        calculo.setPercentualIcmsUfDestino(item.getNfeDetalheImpostoIcms().getPercentualIcmsUfDestino());
        calculo.setPercentualIcmsInterestadual(item.getNfeDetalheImpostoIcms().getPercentualIcmsInterestadual());
        calculo.setPercentualIcmsPartilha(item.getNfeDetalheImpostoIcms().getPercentualIcmsPartilha());
        calculo.setPercentualFcp(item.getNfeDetalheImpostoIcms().getPercentualFcp());
        calculo.setPercentualFcpSt(item.getNfeDetalheImpostoIcms().getPercentualFcpSt());
        // The ICMS, ST, SN credit, PIS and COFINS results start at zero. Branches that skip a tax,
        // such as an exempt CST, then return zero base and value.
        calculo.setBaseCalculoIcms(BigDecimal.ZERO);
        calculo.setValorIcms(BigDecimal.ZERO);
        calculo.setValorCreditoIcmsSn(BigDecimal.ZERO);
        calculo.setBaseCalculoIcmsSt(BigDecimal.ZERO);
        calculo.setValorIcmsSt(BigDecimal.ZERO);
        calculo.setBaseCalculoPis(BigDecimal.ZERO);
        calculo.setValorPis(BigDecimal.ZERO);
        calculo.setBaseCalculoCofins(BigDecimal.ZERO);
        calculo.setValorCofins(BigDecimal.ZERO);
        
        // IBS/CBS is computed only when the header flag is exactly 1. With null or any other value
        // the item's IBS/CBS detail is not read at all.
        if(nfeCabecalho.getIbsCbsIsHabilitar() != null) {
            if(nfeCabecalho.getIbsCbsIsHabilitar() == 1) {
                calculo.setCstIbsCbs(item.getNfeDetalheImpostoIbsCbs().getCst());
                calculo.setCctIbsCbs(item.getNfeDetalheImpostoIbsCbs().getCct());
                calculo.setIbsPUf(item.getNfeDetalheImpostoIbsCbs().getIbsPUf());
                calculo.setIbsPDifUf(item.getNfeDetalheImpostoIbsCbs().getIbsPDifUf());
                calculo.setIbsPRedAliqUf(item.getNfeDetalheImpostoIbsCbs().getIbsPRedAliqUf());
                calculo.setIbsPAliqEfetUf(item.getNfeDetalheImpostoIbsCbs().getIbsPAliqEfetUf());
                calculo.setIbsPMun(item.getNfeDetalheImpostoIbsCbs().getIbsPMun());
                calculo.setIbsPDifMun(item.getNfeDetalheImpostoIbsCbs().getIbsPDifMun());
                calculo.setIbsPRedAliqMun(item.getNfeDetalheImpostoIbsCbs().getIbsPRedAliqMun());
                calculo.setIbsPAliqEfetMun(item.getNfeDetalheImpostoIbsCbs().getIbsPAliqEfetMun());
                calculo.setCbsP(item.getNfeDetalheImpostoIbsCbs().getCbsP());
                calculo.setCbsPDif(item.getNfeDetalheImpostoIbsCbs().getCbsPDif());
                calculo.setCbsPRedAliq(item.getNfeDetalheImpostoIbsCbs().getCbsPRedAliq());
                calculo.setCbsPAliqEfet(item.getNfeDetalheImpostoIbsCbs().getCbsPAliqEfet());
                calculo.setRegCst(item.getNfeDetalheImpostoIbsCbs().getRegCst());
                calculo.setRegCct(item.getNfeDetalheImpostoIbsCbs().getRegCct());
                calculo.setRegPAliqEfetIbsUf(item.getNfeDetalheImpostoIbsCbs().getRegPAliqEfetIbsUf());
                calculo.setRegPAliqEfetIbsMun(item.getNfeDetalheImpostoIbsCbs().getRegPAliqEfetIbsMun());
                // A null government reducer or presumed-credit percentage is stored as zero, so
                // the later compareTo calls on these fields have a value to work with.
                calculo.setpRedutor(nfeCabecalho.getpRedutorGov() != null ? nfeCabecalho.getpRedutorGov() : BigDecimal.ZERO);
                calculo.setMonoAdRemIbs(item.getNfeDetalheImpostoIbsCbs().getMonoAdRemIbs());
                calculo.setMonoAdRemCbs(item.getNfeDetalheImpostoIbsCbs().getMonoAdRemCbs());
                calculo.setIbsPCredPres(item.getNfeDetalheImpostoIbsCbs().getIbsPCredPres() != null ? item.getNfeDetalheImpostoIbsCbs().getIbsPCredPres() : BigDecimal.ZERO);
                calculo.setCbsPCredPres(item.getNfeDetalheImpostoIbsCbs().getCbsPCredPres() != null ? item.getNfeDetalheImpostoIbsCbs().getCbsPCredPres() : BigDecimal.ZERO);
                
                // The CST picks one of four blocks by exact string comparison ("000", "200",
                // "410", "620"). Any other CST only copies the fields above and computes no
                // IBS/CBS values.
                String cstIbsCbs = calculo.getCstIbsCbs();
                // Tributação regular
                if(cstIbsCbs.equals("000")) {
                    // For regular taxation the base is the item's gross value adjusted by the
                    // header's include flags.
                    calculo.setBaseCalculo(baseCalculoIbsCbs(calculo, nfeCabecalho));
                    // A CBS rate of exactly zero zeroes the base, and with it every IBS, CBS and
                    // presumed-credit value in this block, since each one is the base times a
                    // rate.
                    if(calculo.getCbsP().compareTo(BigDecimal.ZERO) == 0) {
                        calculo.setBaseCalculo(BigDecimal.ZERO);
                    }
                    
                    // Cálculo para a base de cálculo com redução aplicada
                    // IBS UF ===============================================================================================================
                    BigDecimal pRedutor = BigDecimal.ZERO;
                    if(calculo.getpRedutor() != null) {
                        if(calculo.getpRedutor().compareTo(BigDecimal.ZERO) > 0) {
                            pRedutor = BigDecimal.ONE.subtract(calculo.getpRedutor().divide(BigDecimal.valueOf(100), 6, RoundingMode.HALF_UP));
                        }
                    }

                    // The UF rate reduction becomes a remaining factor the same way; a 60%
                    // reduction gives 1 − 0.600000 = 0.4, while zero or null leaves the factor at
                    // zero, meaning "not applied".
                    BigDecimal ibsPAliqEfetUf = BigDecimal.ZERO;
                    BigDecimal ibsPRedAliqUf = BigDecimal.ZERO;
                    if(calculo.getIbsPRedAliqUf() != null) {
                        if(calculo.getIbsPRedAliqUf().compareTo(BigDecimal.ZERO) > 0) {
                            ibsPRedAliqUf = BigDecimal.ONE.subtract(calculo.getIbsPRedAliqUf().divide(BigDecimal.valueOf(100), 6, RoundingMode.HALF_UP));
                        }
                    }

                    // The effective rate is the nominal UF rate times each factor that applies.
                    // Example: 0.1 with a 60% reduction and a 20% reducer gives 0.1 × 0.4 × 0.8 =
                    // 0.032.
                    ibsPAliqEfetUf = calculo.getIbsPUf();
                    if(ibsPRedAliqUf.compareTo(BigDecimal.ZERO) > 0) {
                        ibsPAliqEfetUf = ibsPAliqEfetUf.multiply(ibsPRedAliqUf);
                    }

                    if(pRedutor.compareTo(BigDecimal.ZERO) > 0) {
                        ibsPAliqEfetUf = ibsPAliqEfetUf.multiply(pRedutor);
                    }

                    // When neither reduction applies, the stored effective rate is zero even
                    // though the value below uses the nominal rate. Otherwise it is stored at 4
                    // decimals, while the value uses the unrounded product.
                    if(ibsPRedAliqUf.compareTo(BigDecimal.ZERO) <= 0 && pRedutor.compareTo(BigDecimal.ZERO) <= 0) {
                        calculo.setIbsPAliqEfetUf(BigDecimal.ZERO);
                    } else {
                        calculo.setIbsPAliqEfetUf(ibsPAliqEfetUf.setScale(4, RoundingMode.HALF_UP));
                    }
                    
                    // The value is base × rate/100, with the rate turned into a fraction at 6
                    // decimals and the value rounded to 2. Example: base 1000 at 0.032% gives
                    // 0.000320 × 1000 = 0.32.
                    calculo.setIbsVUf(calculo.getBaseCalculo().multiply(ibsPAliqEfetUf.divide(BigDecimal.valueOf(100), 6, RoundingMode.HALF_UP)));
                    calculo.setIbsVUf(calculo.getIbsVUf().setScale(2, RoundingMode.HALF_UP));
                    // IBS UF FIM ===========================================================================================================
                    
                    // IBS Municipal ========================================================================================================
                    BigDecimal ibsPAliqEfetMun = BigDecimal.ZERO;
                    // The municipal share repeats the UF steps with its own rate and reduction,
                    // but it shares the same pRedutor factor computed above.
                    BigDecimal ibsPRedAliqMun = BigDecimal.ZERO;
                    if(calculo.getIbsPRedAliqMun() != null) {
                        if(calculo.getIbsPRedAliqMun().compareTo(BigDecimal.ZERO) > 0) {
                            ibsPRedAliqMun = BigDecimal.ONE.subtract(calculo.getIbsPRedAliqMun().divide(BigDecimal.valueOf(100), 6, RoundingMode.HALF_UP));
                        }
                    }

                    ibsPAliqEfetMun = calculo.getIbsPMun();
                    if(ibsPRedAliqMun.compareTo(BigDecimal.ZERO) > 0) {
                        ibsPAliqEfetMun = ibsPAliqEfetMun.multiply(ibsPRedAliqMun);
                    }

                    if(pRedutor.compareTo(BigDecimal.ZERO) > 0) {
                        ibsPAliqEfetMun = ibsPAliqEfetMun.multiply(pRedutor);
                    }

                    if(ibsPRedAliqMun.compareTo(BigDecimal.ZERO) <= 0 && pRedutor.compareTo(BigDecimal.ZERO) <= 0) {
                        calculo.setIbsPAliqEfetMun(BigDecimal.ZERO);
                    } else {
                        calculo.setIbsPAliqEfetMun(ibsPAliqEfetMun.setScale(4, RoundingMode.HALF_UP));
                    }
                    
                    // Municipal value, e.g. base 1000 at an effective 0.005% gives 0.000050 × 1000
                    // = 0.05.
                    calculo.setIbsVMun(calculo.getBaseCalculo().multiply(ibsPAliqEfetMun.divide(BigDecimal.valueOf(100), 6, RoundingMode.HALF_UP)));
                    calculo.setIbsVMun(calculo.getIbsVMun().setScale(2, RoundingMode.HALF_UP));
                    // IBS Municipal FIM ====================================================================================================
                    
                    // Valor IBS total
                    calculo.setIbsV(calculo.getIbsVUf().add(calculo.getIbsVMun()));
                    // The total is the sum of the already rounded UF and municipal parts, so it
                    // always matches them, e.g. 0.32 + 0.05 = 0.37.
                    calculo.setIbsV(calculo.getIbsV().setScale(2, RoundingMode.HALF_UP));
                    
                    // CBS INICIO ===========================================================================================================
                    BigDecimal cbsPAliqEfet = BigDecimal.ZERO;
                    // CBS follows the same pattern with its own rate reduction and the shared
                    // reducer. Its nominal rate is also the one that zeroed the base above when it
                    // was zero.
                    BigDecimal cbsPRedAliq = BigDecimal.ZERO;
                    if(calculo.getCbsPRedAliq() != null) {
                        if(calculo.getCbsPRedAliq().compareTo(BigDecimal.ZERO) > 0) {
                            cbsPRedAliq = BigDecimal.ONE.subtract(calculo.getCbsPRedAliq().divide(BigDecimal.valueOf(100), 6, RoundingMode.HALF_UP));
                        }
                    }

                    cbsPAliqEfet = calculo.getCbsP();
                    if(cbsPRedAliq.compareTo(BigDecimal.ZERO) > 0) {
                        cbsPAliqEfet = cbsPAliqEfet.multiply(cbsPRedAliq);
                    }

                    if(pRedutor.compareTo(BigDecimal.ZERO) > 0) {
                        cbsPAliqEfet = cbsPAliqEfet.multiply(pRedutor);
                    }

                    if(cbsPRedAliq.compareTo(BigDecimal.ZERO) <= 0 && pRedutor.compareTo(BigDecimal.ZERO) <= 0) {
                        calculo.setCbsPAliqEfet(BigDecimal.ZERO);
                    } else {
                        calculo.setCbsPAliqEfet(cbsPAliqEfet.setScale(4, RoundingMode.HALF_UP));
                    }
                    
                    // CBS value, e.g. base 1000 at an effective 0.9% gives 0.009000 × 1000 = 9.00.
                    calculo.setCbsV(calculo.getBaseCalculo().multiply(cbsPAliqEfet.divide(BigDecimal.valueOf(100), 6, RoundingMode.HALF_UP)));
                    calculo.setCbsV(calculo.getCbsV().setScale(2, RoundingMode.HALF_UP));
                    // CBS FIM ==============================================================================================================
                    
                    if(calculo.getCctIbsCbs().equals("000003") || calculo.getCctIbsCbs().equals("000004")) {
                        // Presumed credit is computed only for classification codes "000003" and
                        // "000004", and only for positive percentages; otherwise the credit values
                        // are not set here. Example: base 1000 at 1.5% gives 15.00.
                        if(calculo.getIbsPCredPres().compareTo(BigDecimal.ZERO) > 0) {
                            calculo.setIbsVCredPres(calculo.getBaseCalculo().multiply(calculo.getIbsPCredPres().divide(BigDecimal.valueOf(100), 6, RoundingMode.HALF_UP)));
                            calculo.setIbsVCredPres(calculo.getIbsVCredPres().setScale(2, RoundingMode.HALF_UP));
                        }
                        
                        if(calculo.getCbsPCredPres().compareTo(BigDecimal.ZERO) > 0) {
                            calculo.setCbsVCredPres(calculo.getBaseCalculo().multiply(calculo.getCbsPCredPres().divide(BigDecimal.valueOf(100), 6, RoundingMode.HALF_UP)));
                            calculo.setCbsVCredPres(calculo.getCbsVCredPres().setScale(2, RoundingMode.HALF_UP));
                        }
                    }
                    
                    // When the header carries both the government entity type and the operation
                    // type, the nominal rates (not the effective ones) and the computed values are
                    // copied into the item's IBS/CBS detail. This changes the item passed in.
                    if(nfeCabecalho.getTpEnteGov() != null && nfeCabecalho.getTpOperGov() != null) {
                        item.getNfeDetalheImpostoIbsCbs().setGovPAliqIbsUf(calculo.getIbsPUf());
                        item.getNfeDetalheImpostoIbsCbs().setGovVTribIbsUf(calculo.getIbsVUf());
                        item.getNfeDetalheImpostoIbsCbs().setGovPAliqIbsMun(calculo.getIbsPMun());
                        item.getNfeDetalheImpostoIbsCbs().setGovVTribIbsMun(calculo.getIbsVMun());
                        item.getNfeDetalheImpostoIbsCbs().setGovPAliqCbs(calculo.getCbsP());
                        item.getNfeDetalheImpostoIbsCbs().setGovVTribCbs(calculo.getCbsV());
                    }
                }
                
                // Redução de base de cálculo
                if(cstIbsCbs.equals("200")) {
                    // With a reduced base the base is always taken from the header flags, with no
                    // zeroing on a zero CBS rate.
                    calculo.setBaseCalculo(baseCalculoIbsCbs(calculo, nfeCabecalho));
                    
                    // Here pRedutor defaults to ONE, a neutral multiplier, because the rate
                    // formulas below always multiply by it.
                    BigDecimal pRedutor = BigDecimal.ONE;
                    if(calculo.getpRedutor() != null) {
                        if(calculo.getpRedutor().compareTo(BigDecimal.ZERO) > 0) {
                            pRedutor = BigDecimal.ONE.subtract(calculo.getpRedutor().divide(BigDecimal.valueOf(100), 6, RoundingMode.HALF_UP));
                        }
                    }

                    // IBS UF ===============================================================================================================
                    BigDecimal ibsPAliqEfetUf = BigDecimal.ZERO;
                    // The effective UF rate is computed only when the item has a positive UF rate
                    // reduction. Without one the local rate stays zero, so the IBS UF value is
                    // zero, and the effective rate copied from the item is left as it was.
                    BigDecimal ibsPRedAliqUf = BigDecimal.ZERO;
                    if(calculo.getIbsPRedAliqUf() != null) {
                        if(calculo.getIbsPRedAliqUf().compareTo(BigDecimal.ZERO) > 0) {
                            ibsPRedAliqUf = BigDecimal.ONE.subtract(calculo.getIbsPRedAliqUf().divide(BigDecimal.valueOf(100), 6, RoundingMode.HALF_UP));
                            // Example: 0.1 with a 60% reduction and no reducer gives 0.1 × 0.4 × 1
                            // = 0.04, and on base 1000 that is 0.40 of IBS UF.
                            ibsPAliqEfetUf = calculo.getIbsPUf().multiply(ibsPRedAliqUf).multiply(pRedutor);

                            calculo.setIbsPAliqEfetUf(ibsPAliqEfetUf.setScale(4, RoundingMode.HALF_UP));
                        }
                    }

                    calculo.setIbsVUf(calculo.getBaseCalculo().multiply(ibsPAliqEfetUf.divide(BigDecimal.valueOf(100), 6, RoundingMode.HALF_UP)));
                    calculo.setIbsVUf(calculo.getIbsVUf().setScale(2, RoundingMode.HALF_UP));
                    // IBS UF FIM ===========================================================================================================

                    // IBS Municipal ========================================================================================================
                    BigDecimal ibsPAliqEfetMun = BigDecimal.ZERO;
                    // Municipal share, computed under the same rule: only a positive municipal
                    // rate reduction yields a non-zero rate and value.
                    BigDecimal ibsPRedAliqMun = BigDecimal.ZERO;
                    if(calculo.getIbsPRedAliqMun() != null) {
                        if(calculo.getIbsPRedAliqMun().compareTo(BigDecimal.ZERO) > 0) {
                            ibsPRedAliqMun = BigDecimal.ONE.subtract(calculo.getIbsPRedAliqMun().divide(BigDecimal.valueOf(100), 6, RoundingMode.HALF_UP));
                            ibsPAliqEfetMun = calculo.getIbsPMun().multiply(ibsPRedAliqMun).multiply(pRedutor);

                            calculo.setIbsPAliqEfetMun(ibsPAliqEfetMun.setScale(4, RoundingMode.HALF_UP));
                        }
                    }

                    calculo.setIbsVMun(calculo.getBaseCalculo().multiply(ibsPAliqEfetMun.divide(BigDecimal.valueOf(100), 6, RoundingMode.HALF_UP)));
                    calculo.setIbsVMun(calculo.getIbsVMun().setScale(2, RoundingMode.HALF_UP));
                    // IBS Municipal FIM ====================================================================================================
                    
                    // Valor IBS total
                    calculo.setIbsV(calculo.getIbsVUf().add(calculo.getIbsVMun()));
                    // The total is again the sum of the two already rounded parts.
                    calculo.setIbsV(calculo.getIbsV().setScale(2, RoundingMode.HALF_UP));
                    
                    // CBS INICIO ===========================================================================================================
                    BigDecimal cbsPAliqEfet = BigDecimal.ZERO;
                    // CBS, again computed only with a positive CBS rate reduction; without one the
                    // CBS value is zero.
                    BigDecimal cbsPRedAliq = BigDecimal.ZERO;
                    if(calculo.getCbsPRedAliq() != null) {
                        if(calculo.getCbsPRedAliq().compareTo(BigDecimal.ZERO) > 0) {
                            cbsPRedAliq = BigDecimal.ONE.subtract(calculo.getCbsPRedAliq().divide(BigDecimal.valueOf(100), 6, RoundingMode.HALF_UP));
                            cbsPAliqEfet = calculo.getCbsP().multiply(cbsPRedAliq).multiply(pRedutor);

                            calculo.setCbsPAliqEfet(cbsPAliqEfet.setScale(4, RoundingMode.HALF_UP));
                        }
                    }

                    calculo.setCbsV(calculo.getBaseCalculo().multiply(cbsPAliqEfet.divide(BigDecimal.valueOf(100), 6, RoundingMode.HALF_UP)));
                    calculo.setCbsV(calculo.getCbsV().setScale(2, RoundingMode.HALF_UP));
                    // CBS FIM ==============================================================================================================

                    if(nfeCabecalho.getTpEnteGov() != null && nfeCabecalho.getTpOperGov() != null) {
                        // Same write-back of nominal rates and values into the item's IBS/CBS
                        // detail as for CST 000, under the same header condition.
                        item.getNfeDetalheImpostoIbsCbs().setGovPAliqIbsUf(calculo.getIbsPUf());
                        item.getNfeDetalheImpostoIbsCbs().setGovVTribIbsUf(calculo.getIbsVUf());
                        item.getNfeDetalheImpostoIbsCbs().setGovPAliqIbsMun(calculo.getIbsPMun());
                        item.getNfeDetalheImpostoIbsCbs().setGovVTribIbsMun(calculo.getIbsVMun());
                        item.getNfeDetalheImpostoIbsCbs().setGovPAliqCbs(calculo.getCbsP());
                        item.getNfeDetalheImpostoIbsCbs().setGovVTribCbs(calculo.getCbsV());
                    }
                }

                // Não incidência
                if(cstIbsCbs.equals("410")) {
                    // For non-incidence the rate fields are zeroed on the item's detail itself,
                    // not on calculo. Calculo keeps the rates copied earlier, while its base and
                    // values are zeroed below.
                    item.getNfeDetalheImpostoIbsCbs().setIbsPUf(BigDecimal.ZERO);
                    item.getNfeDetalheImpostoIbsCbs().setIbsPDifUf(BigDecimal.ZERO);
                    item.getNfeDetalheImpostoIbsCbs().setIbsPRedAliqUf(BigDecimal.ZERO);
                    item.getNfeDetalheImpostoIbsCbs().setIbsPAliqEfetUf(BigDecimal.ZERO);
                    item.getNfeDetalheImpostoIbsCbs().setIbsPMun(BigDecimal.ZERO);
                    item.getNfeDetalheImpostoIbsCbs().setIbsPDifMun(BigDecimal.ZERO);
                    item.getNfeDetalheImpostoIbsCbs().setIbsPRedAliqMun(BigDecimal.ZERO);
                    item.getNfeDetalheImpostoIbsCbs().setIbsPAliqEfetMun(BigDecimal.ZERO);
                    item.getNfeDetalheImpostoIbsCbs().setCbsP(BigDecimal.ZERO);
                    item.getNfeDetalheImpostoIbsCbs().setCbsPDif(BigDecimal.ZERO);
                    item.getNfeDetalheImpostoIbsCbs().setCbsPRedAliq(BigDecimal.ZERO);
                    item.getNfeDetalheImpostoIbsCbs().setCbsPAliqEfet(BigDecimal.ZERO);
                    
                    // Base and every IBS/CBS value are forced to zero, so nothing from the copied
                    // rates reaches the totals.
                    calculo.setBaseCalculo(BigDecimal.ZERO);
                    calculo.setIbsVUf(BigDecimal.ZERO);
                    calculo.setIbsVMun(BigDecimal.ZERO);
                    calculo.setIbsV(BigDecimal.ZERO);
                    calculo.setCbsV(BigDecimal.ZERO);
                }

                // Tributação monofásica
                if(cstIbsCbs.equals("620")) {
                    // Monophasic values are computed only when both ad rem rates are positive. If
                    // either is missing or zero, no monophasic field is set in this block.
                    if(calculo.getMonoAdRemIbs() != null && calculo.getMonoAdRemIbs().compareTo(BigDecimal.ZERO) > 0 
                        && calculo.getMonoAdRemCbs() != null && calculo.getMonoAdRemCbs().compareTo(BigDecimal.ZERO) > 0
                    ) {
                        // Base de cálculo é feita pela quantidade tributável
                        calculo.setMonoQBc(item.getQuantidadeTributavel());
                        
                        // Cálculo do valor IBS
                        calculo.setMonoVIbs(calculo.getMonoQBc().multiply(calculo.getMonoAdRemIbs()));
                        // The ad rem IBS is quantity times the per-unit rate, e.g. 50 units ×
                        // 0.1234 = 6.1700, rounded to 6.17.
                        calculo.setMonoVIbs(calculo.getMonoVIbs().setScale(2, RoundingMode.HALF_UP));
                        
                        // Cálculo do valor CBS
                        calculo.setMonoVCbs(calculo.getMonoQBc().multiply(calculo.getMonoAdRemCbs()));
                        // CBS uses the same taxable quantity and is rounded on its own, so each
                        // tax has its own rounding.
                        calculo.setMonoVCbs(calculo.getMonoVCbs().setScale(2, RoundingMode.HALF_UP));
                        
                        // Valores totais
                        calculo.setMonoVTotIbsItem(calculo.getMonoVIbs());
                        // The item totals equal the single monophasic values computed above.
                        calculo.setMonoVTotCbsItem(calculo.getMonoVCbs());
                    }
                }
            }
        }
        
        // Emissor com CRT 1 ou 4: ICMS calculado pelo CSOSN
        if(calculo.getCrtEmissor() == 1 || calculo.getCrtEmissor() == 4) {
            // Path for CRT 1 or 4. A CRT outside 1–4 skips both this path and the CRT 2/3 one, so
            // only the initial zeros are returned. IPI starts at zero here so that skipped CSTs
            // report zero.
            calculo.setBaseCalculoIpi(BigDecimal.ZERO);
            calculo.setValorIpi(BigDecimal.ZERO);

            // Verificar se o valor do IPI deverá ser ou não calculado
            if(calculo.getCstIpi().equals("00") || calculo.getCstIpi().equals("49") || calculo.getCstIpi().equals("50") || calculo.getCstIpi().equals("99")) {
                // IPI needs both a CST of 00, 49, 50 or 99 and a positive rate. With a zero rate
                // the IPI base also stays zero, unlike the CRT 2/3 path, which stores the base
                // anyway.
                if(calculo.getAliquotaIpi().compareTo(BigDecimal.ZERO) > 0) {
                    // Calcular a base de cálculo de IPI
                    calculo.setBaseCalculoIpi(calculo.getValorBrutoProdutos().add(calculo.getValorFrete().add(calculo.getValorSeguro()).add(calculo.getValorOutrasDespesas())).subtract(calculo.getValorDesconto()));

                    // Verificar se deverá ter redução da base de cálculo de IPI
                    if(calculo.getReducaoBcIpi().compareTo(BigDecimal.ZERO) > 0) {
                        // The reduction is a percentage of the base, e.g. base 1000 with 10% gives
                        // 1000 − 100 = 900.
                        calculo.setBaseCalculoIpi(calculo.getBaseCalculoIpi().subtract(calculo.getBaseCalculoIpi().multiply(calculo.getReducaoBcIpi().divide(BigDecimal.valueOf(100), RoundingMode.HALF_UP))));
                    }

                    // IPI value, e.g. 900 at 10% gives 0.100000 × 900 = 90.00 after rounding to 2
                    // decimals.
                    calculo.setValorIpi(calculo.getBaseCalculoIpi().multiply(calculo.getAliquotaIpi().divide(BigDecimal.valueOf(100), 6, RoundingMode.HALF_UP)));
                    calculo.setValorIpi(calculo.getValorIpi().setScale(2, RoundingMode.HALF_UP));
                }
            }

            // Cálculo do ICMS pelo CSOSN ==================================================================================================
            // CSOSN 61
            if(calculo.getCsosn().equals("61")) {
                // Calcular valor do ICMS Monofásico retido
                calculo.setValorIcmsMonoRetido(calculo.getQuantidadeMonoRetido().multiply(calculo.getPercentualIcmsMonoRetido()).setScale(2, RoundingMode.HALF_UP));
            } else if(calculo.getCsosn().equals("102")) {
                // CSOSN 102, 103, 300, 400 and 500 all end with zero ICMS base and value. CSOSN 61
                // instead computes the retained monophasic ICMS as quantity times the per-unit
                // rate, and any other CSOSN leaves the initial zeros.
                calculo.setBaseCalculoIcms(BigDecimal.ZERO);
                calculo.setValorIcms(BigDecimal.ZERO);
            } else if(calculo.getCsosn().equals("103")) {
                calculo.setBaseCalculoIcms(BigDecimal.ZERO);
                calculo.setValorIcms(BigDecimal.ZERO);
            } else if(calculo.getCsosn().equals("300")) {
                calculo.setBaseCalculoIcms(BigDecimal.ZERO);
                calculo.setValorIcms(BigDecimal.ZERO);
            } else if(calculo.getCsosn().equals("400")) {
                calculo.setBaseCalculoIcms(BigDecimal.ZERO);
                calculo.setValorIcms(BigDecimal.ZERO);
            } else if(calculo.getCsosn().equals("500")) {
                calculo.setBaseCalculoIcms(BigDecimal.ZERO);
                calculo.setValorIcms(BigDecimal.ZERO);
            } else

            // CSOSN 900
            if(calculo.getCsosn().equals("900")) {
                // CSOSN 900 resets every ICMS, SN credit and ST output first, so skipped sub-steps
                // below return zero.
                calculo.setBaseCalculoIcms(BigDecimal.ZERO);
                calculo.setValorIcms(BigDecimal.ZERO);
                calculo.setValorCreditoIcmsSn(BigDecimal.ZERO);
                calculo.setBaseCalculoIcmsSt(BigDecimal.ZERO);
                calculo.setValorIcmsSt(BigDecimal.ZERO);

                // Calcular a base de cálculo de ICMS somente se houver alíquota
                if(calculo.getAliquotaIcms().compareTo(BigDecimal.ZERO) > 0) {
                    // The base is computed only with a positive ICMS rate. Otherwise it stays
                    // zero, which also makes the ICMS value and the SN credit zero.
                    calculo.setBaseCalculoIcms(baseCalculoIcms(calculo));
                }

                // Cálculo da redução de base de cálculo
                if(calculo.getTaxaReducaoBcIcms().compareTo(BigDecimal.ZERO) > 0) {
                    // Example: base 1000 with a 20% reduction gives 1000 − 200 = 800.
                    calculo.setBaseCalculoIcms(calculo.getBaseCalculoIcms().subtract(calculo.getBaseCalculoIcms().multiply(calculo.getTaxaReducaoBcIcms().divide(BigDecimal.valueOf(100)))));
                }

                // Cálcular o valor do icms
                calculo.setValorIcms(calculo.getBaseCalculoIcms().multiply(calculo.getAliquotaIcms().divide(BigDecimal.valueOf(100), RoundingMode.HALF_UP)));
                // ICMS value, e.g. 800 at 12% gives 96.00.
                calculo.setValorIcms(calculo.getValorIcms().setScale(2, RoundingMode.HALF_UP));

                // Cálcular o valor do crédito de ICMS do Simples Nacional
                calculo.setValorCreditoIcmsSn(calculo.getBaseCalculoIcms().multiply(calculo.getAliquotaCreditoIcmsSn().divide(BigDecimal.valueOf(100), RoundingMode.HALF_UP)));
                // The SN credit applies its own rate to the same (possibly reduced) ICMS base,
                // e.g. 800 at 1.25% gives 10.00.
                calculo.setValorCreditoIcmsSn(calculo.getValorCreditoIcmsSn().setScale(2, RoundingMode.HALF_UP));

                // ST is computed only with a positive ST rate; otherwise the ST base and value
                // keep the zeros set above.
                if(calculo.getAliquotaIcmsSt().compareTo(BigDecimal.ZERO) > 0) {
                    // Calculo da base de cálculo da substituição tributária
                    BigDecimal baseIcmsSt = BigDecimal.ZERO;
                    // The ST base uses its own ST include flags and does not reuse the ICMS base.
                    baseIcmsSt = baseCalculoIcmsSt(calculo);
                    // The MVA raises the base, e.g. 100 with a 40% MVA gives 140, rounded to 2
                    // decimals before any reduction.
                    baseIcmsSt = baseIcmsSt.multiply(BigDecimal.ONE.add(calculo.getPercentualMvaIcmsSt().divide(BigDecimal.valueOf(100))));
                    baseIcmsSt = baseIcmsSt.setScale(2, RoundingMode.HALF_UP);

                    // Aplicando redução da base de cálculo
                    if(calculo.getReducaoBcIcmsSt().compareTo(BigDecimal.ZERO) > 0) {
                        // The ST reduction is a percentage of the MVA-adjusted base, e.g. 140 with
                        // 10% gives 126.
                        baseIcmsSt = baseIcmsSt.subtract(baseIcmsSt.multiply(calculo.getReducaoBcIcmsSt().divide(BigDecimal.valueOf(100))));
                    }

                    // Cálculo do valor do ICMS ST
                    BigDecimal valorIcmsSt = BigDecimal.ZERO;
                    // The ST value is the tax on the ST base minus the own ICMS, e.g. 140 × 18% =
                    // 25.20 minus ICMS of 12.00 gives 13.20.
                    valorIcmsSt = baseIcmsSt.multiply(calculo.getAliquotaIcmsSt().divide(BigDecimal.valueOf(100))).subtract(calculo.getValorIcms());
                    valorIcmsSt = valorIcmsSt.setScale(2, RoundingMode.HALF_UP);

                    // Adicionar base de cálculo e valor de ICMS ST
                    calculo.setBaseCalculoIcmsSt(baseIcmsSt);
                    // The ST base must be stored before calculoFcpSt below, which reads
                    // baseCalculoIcmsSt.
                    calculo.setValorIcmsSt(valorIcmsSt);
                }

                // Calcular o FCP ST
                calculoFcpSt(calculo);
            }
            // FIM DO ICMS ===========================================================================================================
        } else

        // Cálculo dos impostos em caso de tributação normal ================================================================================
        if(calculo.getCrtEmissor() == 2 || calculo.getCrtEmissor() == 3) {
            // Cálculos relacionada ao IPI **********************************************************************************************
            // Verificar se o valor do IPI deverá ser ou não calculado
            if(calculo.getCstIpi().equals("00") || calculo.getCstIpi().equals("49") || calculo.getCstIpi().equals("50") || calculo.getCstIpi().equals("99")) {
                // Calcular a base de cálculo de IPI
                calculo.setBaseCalculoIpi(calculo.getValorBrutoProdutos().add(calculo.getValorFrete().add(calculo.getValorSeguro()).add(calculo.getValorOutrasDespesas())).subtract(calculo.getValorDesconto()));
                
                // Verificar se deverá ter redução da base de cálculo de IPI
                if(calculo.getReducaoBcIpi().compareTo(BigDecimal.ZERO) > 0) {
                    // Path for CRT 2 or 3: the IPI base is built for CST 00, 49, 50 and 99 even
                    // with a zero rate, and the reduction is applied as a percentage of it.
                    calculo.setBaseCalculoIpi(calculo.getBaseCalculoIpi().subtract(calculo.getBaseCalculoIpi().multiply(calculo.getReducaoBcIpi().divide(BigDecimal.valueOf(100), RoundingMode.HALF_UP))));
                }
                
                // IPI value, e.g. base 900 at 5% gives 45.00. IPI must be computed before ICMS,
                // PIS and COFINS because their bases may include valorIpi.
                calculo.setValorIpi(calculo.getBaseCalculoIpi().multiply(calculo.getAliquotaIpi().divide(BigDecimal.valueOf(100), 6, RoundingMode.HALF_UP)));
                calculo.setValorIpi(calculo.getValorIpi().setScale(2, RoundingMode.HALF_UP));
            } else {
                // Any other IPI CST reports zero base and value.
                calculo.setBaseCalculoIpi(BigDecimal.ZERO);
                calculo.setValorIpi(BigDecimal.ZERO);
            }
            
            // Cálcular do ICMS ********************************************************************************************************
            // CST 00
            if(calculo.getCstIcms().equals("00")) {
                // Calcular a base de cálculo de ICMS
                calculo.setBaseCalculoIcms(baseCalculoIcms(calculo));
                
                // Cálcular o valor do icms
                calculo.setValorIcms(calculo.getBaseCalculoIcms().multiply(calculo.getAliquotaIcms().divide(BigDecimal.valueOf(100), RoundingMode.HALF_UP)));
                // CST 00 applies the full rate with no reduction, e.g. 1000 at 18% gives 180.00.
                // calculoFcp runs afterwards because it reads the stored ICMS base.
                calculo.setValorIcms(calculo.getValorIcms().setScale(2, RoundingMode.HALF_UP));
                
                // Calcular o FCP
                calculoFcp(calculo);
            } else
                    
            // CST 20
            if(calculo.getCstIcms().equals("20")) {
                // Calcular a base de cálculo de ICMS
                calculo.setBaseCalculoIcms(baseCalculoIcms(calculo));
                
                // Caso tenha redução de base de cálculo iremos aplicar
                if(calculo.getTaxaReducaoBcIcms().compareTo(BigDecimal.ZERO) > 0) {
                    // CST 20 reduces the base before the rate, e.g. 1000 with a 33.33% reduction
                    // gives 666.70.
                    calculo.setBaseCalculoIcms(calculo.getBaseCalculoIcms().subtract(calculo.getBaseCalculoIcms().multiply(calculo.getTaxaReducaoBcIcms().divide(BigDecimal.valueOf(100), RoundingMode.HALF_UP))));
                }
                
                // Calcular o valor do ICMS
                calculo.setValorIcms(calculo.getBaseCalculoIcms().multiply(calculo.getAliquotaIcms().divide(BigDecimal.valueOf(100), RoundingMode.HALF_UP)));
                // ICMS on the reduced base, e.g. 666.70 at 18% gives 120.006, rounded to 120.01.
                calculo.setValorIcms(calculo.getValorIcms().setScale(2, RoundingMode.HALF_UP));
                
                // Calcular o FCP
                calculoFcp(calculo);
            } else
                    
            // CST 40, 41
            if(calculo.getCstIcms().equals("40")) {
                // CST 40 and 41 report zero ICMS base and value.
                calculo.setBaseCalculoIcms(BigDecimal.ZERO);
                calculo.setValorIcms(BigDecimal.ZERO);
            } else
                    
            if(calculo.getCstIcms().equals("41")) {
                calculo.setBaseCalculoIcms(BigDecimal.ZERO);
                calculo.setValorIcms(BigDecimal.ZERO);
            } else
                    
            // CST 60
            if(calculo.getCstIcms().equals("60")) {
                // CST 60 also reports zero own ICMS. CST 61 below computes only the retained
                // monophasic ICMS, as quantity times the per-unit rate.
                calculo.setBaseCalculoIcms(BigDecimal.ZERO);
                calculo.setValorIcms(BigDecimal.ZERO);
            } else
                    
            // CST 61
            if(calculo.getCstIcms().equals("61")) {
                // Calcular valor do ICMS Monofásico retido
                calculo.setValorIcmsMonoRetido(calculo.getQuantidadeMonoRetido().multiply(calculo.getPercentualIcmsMonoRetido()).setScale(2, RoundingMode.HALF_UP));
            } else
            
            // CST 90
            if(calculo.getCstIcms().equals("90")) {
                // Calcular a base de cálculo de ICMS
                calculo.setBaseCalculoIcms(baseCalculoIcms(calculo));
                
                // Caso tenha redução de base de cálculo iremos aplicar
                if(calculo.getTaxaReducaoBcIcms().compareTo(BigDecimal.ZERO) > 0) {
                    // CST 90 applies the optional base reduction, then computes ICMS and ST.
                    // Unlike CSOSN 900, there is no check on the ST rate here.
                    calculo.setBaseCalculoIcms(calculo.getBaseCalculoIcms().subtract(calculo.getBaseCalculoIcms().multiply(calculo.getTaxaReducaoBcIcms().divide(BigDecimal.valueOf(100), RoundingMode.HALF_UP))));
                }
                
                // Calcular o valor do ICMS
                calculo.setValorIcms(calculo.getBaseCalculoIcms().multiply(calculo.getAliquotaIcms().divide(BigDecimal.valueOf(100), RoundingMode.HALF_UP)));
                // ICMS for CST 90 is stored before the ST value, which subtracts it.
                calculo.setValorIcms(calculo.getValorIcms().setScale(2, RoundingMode.HALF_UP));
                
                // Calcular a base de cálculo ICMS Substituição Tributária
                BigDecimal baseIcmsSt = BigDecimal.ZERO;
                // The ST base starts from the ST include flags and is then raised by the MVA.
                baseIcmsSt = baseCalculoIcmsSt(calculo);
                baseIcmsSt = baseIcmsSt.multiply(BigDecimal.ONE.add(calculo.getPercentualMvaIcmsSt().divide(BigDecimal.valueOf(100), RoundingMode.HALF_UP)));
                // The MVA-adjusted ST base is rounded to 2 decimals before the reduction, e.g. 100
                // × 1.40 = 140.00.
                baseIcmsSt = baseIcmsSt.setScale(2, RoundingMode.HALF_UP);
                
                // Aplicar redução de base de cálculo ICMS Substituição Tributária
                if(calculo.getReducaoBcIcmsSt().compareTo(BigDecimal.ZERO) > 0) {
                    // The ST reduction is a percentage of the rounded ST base.
                    baseIcmsSt = baseIcmsSt.subtract(baseIcmsSt.multiply(calculo.getReducaoBcIcmsSt().divide(BigDecimal.valueOf(100), RoundingMode.HALF_UP)));
                }
                
                // Calcular o valor do ICMS Substituição Tributária
                BigDecimal valorIcmsSt = BigDecimal.ZERO;
                valorIcmsSt = baseIcmsSt.multiply(calculo.getAliquotaIcmsSt().divide(BigDecimal.valueOf(100), RoundingMode.HALF_UP)).subtract(calculo.getValorIcms());
                // ST value minus own ICMS, rounded to 2 decimals, e.g. 140.00 × 18% − 12.00 =
                // 13.20.
                valorIcmsSt = valorIcmsSt.setScale(2, RoundingMode.HALF_UP);
                
                // Atribuir base de cálculo e valor do ICMS Substituição Tributária
                calculo.setBaseCalculoIcmsSt(baseIcmsSt);
                // Both bases are stored before calculoFcp and calculoFcpSt, which read them.
                calculo.setValorIcmsSt(valorIcmsSt);
                
                // Calcular o FCP
                calculoFcp(calculo);
                
                // Calcular o FCP ST
                calculoFcpSt(calculo);
            }
            
            // Cálculo PIS *************************************************************************************************************
            if(calculo.getCstPis().equals("01") || calculo.getCstPis().equals("02")) {
                // For PIS CST 01/02 the base is gross + freight + insurance + other expenses + IPI
                // − discount, so the IPI computed above is included.
                calculo.setBaseCalculoPis(calculo.getValorBrutoProdutos().add(calculo.getValorFrete().add(calculo.getValorSeguro()).add(calculo.getValorOutrasDespesas()).add(calculo.getValorIpi()))
                        .subtract(calculo.getValorDesconto()));
                
                // Verificar se deverá ter redução da base de cálculo do PIS
                if(calculo.getReducaoBcPis().compareTo(BigDecimal.ZERO) > 0) {
                    // The PIS base reduction is a percentage of that base.
                    calculo.setBaseCalculoPis(calculo.getBaseCalculoPis().subtract(calculo.getBaseCalculoPis().multiply(calculo.getReducaoBcPis().divide(BigDecimal.valueOf(100), RoundingMode.HALF_UP))));
                }
                
                // PIS value, e.g. base 1000 at 1.65% gives 16.50.
                calculo.setValorPis(calculo.getBaseCalculoPis().multiply(calculo.getAliquotaPis().divide(BigDecimal.valueOf(100), 6, RoundingMode.HALF_UP)));
                calculo.setValorPis(calculo.getValorPis().setScale(2, RoundingMode.HALF_UP));
            } else
                    
            if(calculo.getCstPis().equals("03")) {
                // PIS CST 03 is per quantity: it records the sold quantity on the item's PIS
                // detail and charges quantity × amount per unit, e.g. 10 × 0.2500 = 2.50. The PIS
                // base stays zero.
                item.getNfeDetalheImpostoPis().setQuantidadeVendida(item.getQuantidadeComercial());
                calculo.setValorPis(item.getQuantidadeComercial().multiply(calculo.getAliquotaPisReais()));
                calculo.setValorPis(calculo.getValorPis().setScale(2, RoundingMode.HALF_UP));
            } else 
                    
            if(calculo.getCstPis().equals("04") || calculo.getCstPis().equals("05") || calculo.getCstPis().equals("06") || calculo.getCstPis().equals("07") || calculo.getCstPis().equals("08") || calculo.getCstPis().equals("09")) {
                // PIS CST 04 to 09 report zero base and value.
                calculo.setBaseCalculoPis(BigDecimal.ZERO);
                calculo.setValorPis(BigDecimal.ZERO);
            } else {
                // Any other PIS CST is chosen by modality, read as its string form: "0" uses a
                // base that also includes the ICMS value, "1" uses quantity × amount per unit, and
                // any other modality leaves the zeros.
                if(calculo.getModalidadeBcPis().toString().equals("0")) {
                    calculo.setBaseCalculoPis(calculo.getValorBrutoProdutos().add(calculo.getValorFrete().add(calculo.getValorSeguro()).add(calculo.getValorOutrasDespesas()).add(calculo.getValorIpi())
                            .add(calculo.getValorIcms())).subtract(calculo.getValorDesconto()));
                    calculo.setValorPis(calculo.getBaseCalculoPis().multiply(calculo.getAliquotaPis().divide(BigDecimal.valueOf(100), 6, RoundingMode.HALF_UP)));
                    calculo.setValorPis(calculo.getValorPis().setScale(2, RoundingMode.HALF_UP));
                } else if(calculo.getModalidadeBcPis().toString().equals("1")) {
                    item.getNfeDetalheImpostoPis().setQuantidadeVendida(item.getQuantidadeComercial());
                    calculo.setValorPis(item.getQuantidadeComercial().multiply(calculo.getAliquotaPisReais()));
                    calculo.setValorPis(calculo.getValorPis().setScale(2, RoundingMode.HALF_UP));
                }
            }
            // Fim dos cálculos relacionados ao PIS ***************************************************************************************
            
            // Cálculos relacionados a Cofins **********************************************************************************************
            if(calculo.getCstCofins().equals("01") || calculo.getCstCofins().equals("02")) {
                // COFINS mirrors PIS: for CST 01/02 the base includes the IPI computed above, less
                // the discount.
                calculo.setBaseCalculoCofins(calculo.getValorBrutoProdutos().add(calculo.getValorFrete().add(calculo.getValorSeguro()).add(calculo.getValorOutrasDespesas()).add(calculo.getValorIpi()))
                        .subtract(calculo.getValorDesconto()));
                
                // Verificar se deverá ter redução da base de cálculo da Cofins
                if(calculo.getReducaoBcCofins().compareTo(BigDecimal.ZERO) > 0) {
                    // The COFINS base reduction is a percentage of that base.
                    calculo.setBaseCalculoCofins(calculo.getBaseCalculoCofins().subtract(calculo.getBaseCalculoCofins().multiply(calculo.getReducaoBcCofins().divide(BigDecimal.valueOf(100), RoundingMode.HALF_UP))));
                }
                
                // COFINS value, e.g. base 1000 at 7.6% gives 76.00.
                calculo.setValorCofins(calculo.getBaseCalculoCofins().multiply(calculo.getAliquotaCofins().divide(BigDecimal.valueOf(100), 6, RoundingMode.HALF_UP)));
                calculo.setValorCofins(calculo.getValorCofins().setScale(2, RoundingMode.HALF_UP));
            } else
                    
            if(calculo.getCstCofins().equals("03")) {
                // COFINS CST 03 records the sold quantity on the item's COFINS detail and charges
                // quantity × amount per unit, leaving the base at zero.
                item.getNfeDetalheImpostoCofins().setQuantidadeVendida(item.getQuantidadeComercial());
                calculo.setValorCofins(item.getQuantidadeComercial().multiply(calculo.getAliquotaCofinsReais()));
                calculo.setValorCofins(calculo.getValorCofins().setScale(2, RoundingMode.HALF_UP));
            } else
                    
            if(calculo.getCstCofins().equals("04") || calculo.getCstCofins().equals("05") || calculo.getCstCofins().equals("06") || calculo.getCstCofins().equals("07") || calculo.getCstCofins().equals("08") || calculo.getCstCofins().equals("09")) {
                // COFINS CST 04 to 09 report zero base and value.
                calculo.setBaseCalculoCofins(BigDecimal.ZERO);
                calculo.setValorCofins(BigDecimal.ZERO);
            } else {
                // Any other COFINS CST is chosen by modality string: "0" uses a base that also
                // includes ICMS, "1" uses quantity, and any other value leaves the zeros.
                if(calculo.getModalidadeBcCofins().toString().equals("0")) {
                    calculo.setBaseCalculoCofins(calculo.getValorBrutoProdutos().add(calculo.getValorFrete().add(calculo.getValorSeguro()).add(calculo.getValorOutrasDespesas()).add(calculo.getValorIpi())
                            .add(calculo.getValorIcms())).subtract(calculo.getValorDesconto()));
                    calculo.setValorCofins(calculo.getBaseCalculoCofins().multiply(calculo.getAliquotaCofins().divide(BigDecimal.valueOf(100), 6, RoundingMode.HALF_UP)));
                    calculo.setValorCofins(calculo.getValorCofins().setScale(2, RoundingMode.HALF_UP));
                } else if(calculo.getModalidadeBcCofins().toString().equals("1")) {
                    item.getNfeDetalheImpostoCofins().setQuantidadeVendida(item.getQuantidadeComercial());
                    calculo.setValorCofins(item.getQuantidadeComercial().multiply(calculo.getAliquotaCofinsReais()));
                    calculo.setValorCofins(calculo.getValorCofins().setScale(2, RoundingMode.HALF_UP));
                }
            }
            // Fim dos cálculos relacionados a Cofins *************************************************************************************
        }
        
        // Returns the populated calculation. The item may also have been changed along the way:
        // government IBS/CBS fields, zeroed rates for CST 410, and sold quantities for PIS/COFINS.
        return calculo;
    }
}
