/*
 * Computes the taxes of one invoice item. calculo copies into an NfeCalculo the emitter's regime
 * and state code, the item's amounts, and the item's ICMS, IPI, PIS, COFINS and IBS/CBS settings,
 * then fills in bases and values on that same object and returns it. The steps run in a fixed
 * order: IBS/CBS when the header enables it, then IPI and ICMS chosen by CRT and by CST or CSOSN,
 * then PIS and COFINS. The static helpers build bases from the header's inclusion flags and derive
 * FCP, FCP-ST and the interstate share, and they read fields the caller must have set first. Some
 * results are also written back onto the item's tax records.
 */
package controle;

import java.math.BigDecimal;
import java.math.RoundingMode;

import modelo.NfeCabecalho;
import modelo.NfeCalculo;
import modelo.NfeDetalheVO;
import modelo.NfeEmitente;

/**
 * Holds no state of its own: every method is static, and all inputs and results travel through the
 * NfeCalculo passed in. Callers therefore can't run two calculations on the same NfeCalculo at
 * once without one overwriting the other's fields.
 */
public class NfeCalculoControle {

	/**
	 * Splits the interstate rate difference between origin and destination, and computes the
	 * destination FCP. It reads BaseCalculoIcms, so the caller must set that first. Nothing
	 * happens when the share percentage is null, zero or negative; once it is positive, the FCP
	 * destination, destination and interstate percentages must all be non-null. Example: base
	 * 1000, destination 18, interstate 12, share 100 and FCP 2 give a difference of 60.00,
	 * destination 60.00, origin 0.00 and FCP 20.00.
	 */
	public static void calculoIcmsPartilha(NfeCalculo nfeCalculo){
		if(nfeCalculo.getPercentualIcmsPartilha()!=null && nfeCalculo.getPercentualIcmsPartilha().compareTo(new BigDecimal(0))>0){
			
			BigDecimal baseIcms = nfeCalculo.getBaseCalculoIcms();
			// Dividing by 100 without a scale is exact, because any decimal divided by 100
			// terminates. The full precision is kept until the rounding below.
			BigDecimal fcp = baseIcms.multiply(nfeCalculo.getPercentualFcpUfDestino().divide(new BigDecimal(100)));
			// The difference is the base times the gap between the destination and interstate
			// rates. Example: 1000 x (18 - 12) / 100 = 60.
			BigDecimal difal = baseIcms.multiply(nfeCalculo.getPercentualIcmsUfDestino().subtract(nfeCalculo.getPercentualIcmsInterestadual()).divide(new BigDecimal(100)));
			
			// The origin state keeps the complement of the share, (100 - share)%. Example: share
			// 60 on a difference of 60 leaves 60 x 0.40 = 24 for the origin.
			BigDecimal parteOrigem = difal.multiply(new BigDecimal(100).subtract(nfeCalculo.getPercentualIcmsPartilha()).divide(new BigDecimal(100)));
			// The destination gets the share itself: 60 x 0.60 = 36 in the example above. Each
			// part is rounded separately, so the two parts can differ from the rounded difference
			// by a cent.
			BigDecimal parteDestino = difal.multiply(nfeCalculo.getPercentualIcmsPartilha().divide(new BigDecimal(100)));
		
			// Both destination bases are the whole ICMS base. No reduction or exclusion is applied
			// here.
			nfeCalculo.setValorBcUfDestino(baseIcms);
			nfeCalculo.setValorBcFcpUfDestino(baseIcms);
			// Rounding to two places happens only on the stored values. The intermediate products
			// keep their full scale.
			nfeCalculo.setValorFcpUfDestino(fcp.setScale(2, RoundingMode.HALF_UP));
			nfeCalculo.setValorIcmsUfDestino(parteDestino.setScale(2, RoundingMode.HALF_UP));
			nfeCalculo.setValorIcmsUfRemetente(parteOrigem.setScale(2, RoundingMode.HALF_UP));
		
		}
	}
	
	/**
	 * Sets the FCP base and value from BaseCalculoIcms, which the caller must fill first. A null
	 * percentage leaves both fields as they were. A zero or negative percentage stores zero in
	 * both.
	 */
	public static void calculoFcp(NfeCalculo nfeCalculo){
		if(nfeCalculo.getPercentualFcp() != null){
		
			if(nfeCalculo.getPercentualFcp().compareTo(new BigDecimal(0))>0){
				BigDecimal baseFcp = nfeCalculo.getBaseCalculoIcms();
				// The rate is brought to six decimals before multiplying, and the product is
				// stored without rounding to two places. Example: 1000.00 x (2 / 100 = 0.020000)
				// gives 20.00000000.
				BigDecimal fcp = baseFcp.multiply(nfeCalculo.getPercentualFcp().divide(new BigDecimal(100), 6, RoundingMode.HALF_UP));
						
				nfeCalculo.setValorBcFcp(baseFcp);
				nfeCalculo.setValorFcp(fcp);
			}else{
				nfeCalculo.setValorBcFcp(new BigDecimal(0));
				nfeCalculo.setValorFcp(new BigDecimal(0));
			}
		}
	}
	
	/**
	 * Computes FCP-ST as the FCP on the ST base minus the FCP already due on the ICMS base. It
	 * reads both BaseCalculoIcmsSt and BaseCalculoIcms, so the caller must set them before
	 * calling. Example: ST base 1400 at 2% is 28, ICMS base 1000 at 2% is 20, giving 8. A null
	 * FCP-ST percentage changes nothing; zero or negative stores zeros.
	 */
	public static void calculoFcpSt(NfeCalculo nfeCalculo){
		if(nfeCalculo.getPercentualFcpSt() != null){
		
			if(nfeCalculo.getPercentualFcpSt().compareTo(new BigDecimal(0))>0){
				
				BigDecimal percentualFcp = new BigDecimal(0);
				
				// A null, zero or negative FCP percentage counts as zero, so nothing is subtracted
				// and FCP-ST is the full FCP on the ST base.
				if(nfeCalculo.getPercentualFcp() != null && nfeCalculo.getPercentualFcp().compareTo(new BigDecimal(0))>0){
					percentualFcp = nfeCalculo.getPercentualFcp();
				}
				
				BigDecimal baseFcp = nfeCalculo.getBaseCalculoIcms();
				BigDecimal fcp = baseFcp.multiply(percentualFcp.divide(new BigDecimal(100), 6, RoundingMode.HALF_UP));
				
				BigDecimal baseFcpSt = nfeCalculo.getBaseCalculoIcmsSt();
				// The result is not rounded here and keeps the product's scale. A plain FCP larger
				// than the ST FCP makes it negative.
				BigDecimal fcpSt = (baseFcpSt.multiply(nfeCalculo.getPercentualFcpSt().divide(new BigDecimal(100), 6, RoundingMode.HALF_UP))).subtract(fcp);
						
				nfeCalculo.setValorBcFcpSt(baseFcpSt);
				nfeCalculo.setValorFcpSt(fcpSt);
			}else{
				nfeCalculo.setValorBcFcpSt(new BigDecimal(0));
				nfeCalculo.setValorFcpSt(new BigDecimal(0));
			}
		}
		
	}
	

	/**
	 * Builds the ICMS base from the gross product value plus the charges whose header flag equals
	 * 1. Any other flag value leaves the charge out. The IPI term reads ValorIpi, so IPI must be
	 * computed before this is called. Example: products 1000, freight 50 with its flag on, all
	 * other flags off, discount 30 gives 1000 + 50 - 30 = 1020.
	 */
	public static BigDecimal baseCalculoIcms(NfeCalculo nfeCalculo,NfeCabecalho nfeCabecalho){
		
		BigDecimal baseCalculo = new BigDecimal(0);
		
		baseCalculo = baseCalculo.add(nfeCalculo.getValorBrutoProdutos());
		
		if(nfeCabecalho.getIcmsIncluirFreteBc() == 1){
			baseCalculo = baseCalculo.add(nfeCalculo.getValorFrete());
		}
		
		if(nfeCabecalho.getIcmsIncluirSeguroBc() == 1){
			baseCalculo = baseCalculo.add(nfeCalculo.getValorSeguro());
		}
		
		if(nfeCabecalho.getIcmsIncluirDespesasBc() == 1){
			baseCalculo = baseCalculo.add(nfeCalculo.getValorOutrasDespesas());
		}
		
		if(nfeCabecalho.getIcmsIncluirIpiBc() == 1){
			baseCalculo = baseCalculo.add(nfeCalculo.getValorIpi());
		}
		
		// The discount always takes part: with the flag equal to 1 it is added, and with any other
		// value it is subtracted.
		if(nfeCabecalho.getIcmsIncluirDescontoBc() == 1){
			baseCalculo = baseCalculo.add(nfeCalculo.getValorDesconto());
		}else{
			baseCalculo = baseCalculo.subtract(nfeCalculo.getValorDesconto());
		}
		
		return baseCalculo;
		
	}
	
	/**
	 * Same sum as baseCalculoIcms, but driven by the header's separate ST inclusion flags. The
	 * ICMS and ST bases can therefore include different charges for the same item. The MVA markup
	 * and reduction are applied by the caller, not here.
	 */
	public static BigDecimal baseCalculoIcmsSt(NfeCalculo nfeCalculo,NfeCabecalho nfeCabecalho){
		
		BigDecimal baseCalculoSt = new BigDecimal(0);
		
		baseCalculoSt = baseCalculoSt.add(nfeCalculo.getValorBrutoProdutos());
		
		if(nfeCabecalho.getIcmsStIncluirFreteBc() == 1){
			baseCalculoSt = baseCalculoSt.add(nfeCalculo.getValorFrete());
		}
		
		if(nfeCabecalho.getIcmsStIncluirSeguroBc() == 1){
			baseCalculoSt = baseCalculoSt.add(nfeCalculo.getValorSeguro());
		}
		
		if(nfeCabecalho.getIcmsStIncluirDespesasBc() == 1){
			baseCalculoSt = baseCalculoSt.add(nfeCalculo.getValorOutrasDespesas());
		}
		
		if(nfeCabecalho.getIcmsStIncluirIpiBc() == 1){
			baseCalculoSt = baseCalculoSt.add(nfeCalculo.getValorIpi());
		}
		
		if(nfeCabecalho.getIcmsStIncluirDescontoBc() == 1){
			baseCalculoSt = baseCalculoSt.add(nfeCalculo.getValorDesconto());
		}else{
			baseCalculoSt = baseCalculoSt.subtract(nfeCalculo.getValorDesconto());
		}
		
		return baseCalculoSt;
		
	}
	
	/**
	 * Reads the ICMS inclusion flags, not flags of its own, so for the same inputs it returns the
	 * same value as baseCalculoIcms. Changing either method does not change the other.
	 */
	public static BigDecimal baseCalculoIbsCbs(NfeCalculo nfeCalculo,NfeCabecalho nfeCabecalho){
		
		BigDecimal baseCalculo = new BigDecimal(0);
		
		baseCalculo = baseCalculo.add(nfeCalculo.getValorBrutoProdutos());
		
		if(nfeCabecalho.getIcmsIncluirFreteBc() == 1){
			baseCalculo = baseCalculo.add(nfeCalculo.getValorFrete());
		}
		
		if(nfeCabecalho.getIcmsIncluirSeguroBc() == 1){
			baseCalculo = baseCalculo.add(nfeCalculo.getValorSeguro());
		}
		
		if(nfeCabecalho.getIcmsIncluirDespesasBc() == 1){
			baseCalculo = baseCalculo.add(nfeCalculo.getValorOutrasDespesas());
		}
		
		if(nfeCabecalho.getIcmsIncluirIpiBc() == 1){
			baseCalculo = baseCalculo.add(nfeCalculo.getValorIpi());
		}
		
		if(nfeCabecalho.getIcmsIncluirDescontoBc() == 1){
			baseCalculo = baseCalculo.add(nfeCalculo.getValorDesconto());
		}else{
			baseCalculo = baseCalculo.subtract(nfeCalculo.getValorDesconto());
		}
		
		return baseCalculo;
		
	}
	
	/**
	 * Fills calculo from the header and item, computes every tax on it, and returns that same
	 * instance. Besides calculo, it writes to the item's IBS/CBS, PIS and COFINS records in some
	 * branches. Parsing, null fields and String comparisons on absent codes surface as exceptions,
	 * which is why the method declares throws Exception.
	 */
	public static NfeCalculo calculo(NfeCalculo calculo,NfeDetalheVO item,NfeCabecalho nfeCabecalho) throws Exception{
		
		NfeEmitente emitente = nfeCabecalho.getEmitente();
		
		// The CRT arrives as text. Anything that is not an integer throws NumberFormatException
		// before any field is set.
		calculo.setCrtEmissor(Integer.parseInt(emitente.getCrt()));
		// The state code is the first two digits of the municipality code's decimal text, for
		// example 1234567 gives "12" and so 12. A code with fewer than two digits throws
		// StringIndexOutOfBoundsException.
		calculo.setUfEmissor(Integer.valueOf(String.valueOf(emitente.getCodigoMunicipio()).substring(0,2)));
		
		// Every later step reads these amounts from calculo, not from item. Changing the item
		// after this point does not affect the result.
		calculo.setValorBrutoProdutos(item.getValorBrutoProduto());
		calculo.setValorFrete(item.getValorFrete());
		calculo.setValorSeguro(item.getValorSeguro());
		calculo.setValorOutrasDespesas(item.getValorOutrasDespesas());
		calculo.setValorDesconto(item.getValorDesconto());
			
		// CST and CSOSN drive the branch choice in the ICMS block below. Only the one that matches
		// the emitter's CRT is compared there, but it must then be non-null.
		calculo.setCstIcms(item.getNfeDetalheImpostoIcms().getCstIcms());
		calculo.setCsosn(item.getNfeDetalheImpostoIcms().getCsosn());
		calculo.setModalidadeBcIcms(item.getNfeDetalheImpostoIcms().getModalidadeBcIcms());
		
		// The reduction, rate and deferral values copied here are compared with compareTo in the
		// branches that use them, so they must be non-null in those branches.
		calculo.setTaxaReducaoBcIcms(item.getNfeDetalheImpostoIcms().getTaxaReducaoBcIcms());
		calculo.setAliquotaIcms(item.getNfeDetalheImpostoIcms().getAliquotaIcms());
		calculo.setPercentualDiferimento(item.getNfeDetalheImpostoIcms().getPercentualDiferimento());
		
		// The ST settings are used by every branch that builds an ST base: MVA markup, then
		// optional reduction, then rate.
		calculo.setModalidadeBcIcmsSt(item.getNfeDetalheImpostoIcms().getModalidadeBcIcmsSt());
		calculo.setPercentualMvaIcmsSt(item.getNfeDetalheImpostoIcms().getPercentualMvaIcmsSt());
		calculo.setReducaoBcIcmsSt(item.getNfeDetalheImpostoIcms().getPercentualReducaoBcIcmsSt());
		calculo.setAliquotaIcmsSt(item.getNfeDetalheImpostoIcms().getAliquotaIcmsSt());
		
		// The Simples Nacional credit rate is used only by CSOSN 101, 201 and 900.
		calculo.setAliquotaCreditoIcmsSn(item.getNfeDetalheImpostoIcms().getAliquotaCreditoIcmsSn());
		
		calculo.setQuantidadeMonoRetido(item.getNfeDetalheImpostoIcms().getQuantidadeMonoRetido());
		calculo.setPercentualIcmsMonoRetido(item.getNfeDetalheImpostoIcms().getPercentualIcmsMonoRetido());
		
		// The IPI CST decides whether IPI is computed. Both regime branches test it against the
		// same four codes.
		calculo.setCstIpi(item.getNfeDetalheImpostoIpi().getCstIpi());
		calculo.setAliquotaIpi(item.getNfeDetalheImpostoIpi().getAliquotaIpi());
		calculo.setReducaoBcIpi(item.getNfeDetalheImpostoIpi().getPorcentoReducaoBc());
		
		// PIS carries both a percentage rate and an amount-per-quantity rate. The CST or modality
		// picks which one applies.
		calculo.setCstPis(item.getNfeDetalheImpostoPis().getCstPis());
		calculo.setAliquotaPis(item.getNfeDetalheImpostoPis().getAliquotaPisPercentual());
		calculo.setAliquotaPisReais(item.getNfeDetalheImpostoPis().getAliquotaPisReais());
		calculo.setReducaoBcPis(item.getNfeDetalheImpostoPis().getPorcentoReducaoBc());
		calculo.setModalidadeBcPis(item.getNfeDetalheImpostoPis().getModalidadeBaseCalculo());
		
		// COFINS mirrors PIS field for field and follows the same branch rules further down.
		calculo.setCstCofins(item.getNfeDetalheImpostoCofins().getCstCofins());
		calculo.setAliquotaCofins(item.getNfeDetalheImpostoCofins().getAliquotaCofinsPercentual());
		calculo.setAliquotaCofinsReais(item.getNfeDetalheImpostoCofins().getAliquotaCofinsReais());
		calculo.setReducaoBcCofins(item.getNfeDetalheImpostoCofins().getPorcentoReducaoBc());
		calculo.setModalidadeBcCofins(item.getNfeDetalheImpostoCofins().getModalidadeBaseCalculo());
		
		// Partilha
		calculo.setPercentualFcpUfDestino(item.getNfeDetalheImpostoIcms().getPercentualFcpUfDestino());
		calculo.setPercentualIcmsUfDestino(item.getNfeDetalheImpostoIcms().getPercentualIcmsUfDestino());
		calculo.setPercentualIcmsInterestadual(item.getNfeDetalheImpostoIcms().getPercentualIcmsInterestadual());
		calculo.setPercentualIcmsPartilha(item.getNfeDetalheImpostoIcms().getPercentualIcmsPartilha());
		
		// Fcp
		calculo.setPercentualFcp(item.getNfeDetalheImpostoIcms().getPercentualFcp());
		// The FCP and FCP-ST percentages are read by calculoFcp and calculoFcpSt. A null leaves
		// the matching results unchanged.
		calculo.setPercentualFcpSt(item.getNfeDetalheImpostoIcms().getPercentualFcpSt());
		
		
		// IBS/CBS
		if(nfeCabecalho.getIbsCbsIsHabilitar() == 1){
			// Everything in this block runs only when the header flag equals 1. Otherwise the
			// IBS/CBS fields of calculo keep whatever values they held on entry.
			calculo.setCstIbsCbs(item.getNfeDetalheImpostoIbsCbs().getCst());
			calculo.setCctIbsCbs(item.getNfeDetalheImpostoIbsCbs().getCct());
			
			// UF
			calculo.setIbsPUf(item.getNfeDetalheImpostoIbsCbs().getIbsPUf());
			calculo.setIbsPDifUf(item.getNfeDetalheImpostoIbsCbs().getIbsPDifUf());
			calculo.setIbsPRedAliqUf(item.getNfeDetalheImpostoIbsCbs().getIbsPRedAliqUf());
			calculo.setIbsPAliqEfetUf(item.getNfeDetalheImpostoIbsCbs().getIbsPAliqEfetUf());
			
			// Mun
			calculo.setIbsPMun(item.getNfeDetalheImpostoIbsCbs().getIbsPMun());
			calculo.setIbsPDifMun(item.getNfeDetalheImpostoIbsCbs().getIbsPDifMun());
			calculo.setIbsPRedAliqMun(item.getNfeDetalheImpostoIbsCbs().getIbsPRedAliqMun());
			calculo.setIbsPAliqEfetMun(item.getNfeDetalheImpostoIbsCbs().getIbsPAliqEfetMun());
			
			// CBS
			calculo.setCbsP(item.getNfeDetalheImpostoIbsCbs().getCbsP());
			calculo.setCbsPDif(item.getNfeDetalheImpostoIbsCbs().getCbsPDif());
			calculo.setCbsPRedAliq(item.getNfeDetalheImpostoIbsCbs().getCbsPRedAliq());
			calculo.setCbsPAliqEfet(item.getNfeDetalheImpostoIbsCbs().getCbsPAliqEfet());
			
			// The regular CST, classification and effective rates are copied as they are. No
			// calculation in this method reads them.
			calculo.setRegCst(item.getNfeDetalheImpostoIbsCbs().getRegCst());
			calculo.setRegCct(item.getNfeDetalheImpostoIbsCbs().getRegCct());
			
			calculo.setRegPAliqEfetIbsUf(item.getNfeDetalheImpostoIbsCbs().getRegPAliqEfetIbsUf());
			calculo.setRegPAliqEfetIbsMun(item.getNfeDetalheImpostoIbsCbs().getRegPAliqEfetIbsMun());
			
			// A missing government reductor becomes zero, which the branches below treat as no
			// reduction.
			calculo.setpRedutor(nfeCabecalho.getpRedutorGov() != null ? nfeCabecalho.getpRedutorGov() : new BigDecimal(0));
			
			// Delegações
			calculo.setMonoAdRemIbs(item.getNfeDetalheImpostoIbsCbs().getMonoAdRemIbs());
			// The ad rem amounts are read only by CST 620.
			calculo.setMonoAdRemCbs(item.getNfeDetalheImpostoIbsCbs().getMonoAdRemCbs());
							
			// Calcula IBS/CBS
			
			String cstIbsCbs = calculo.getCstIbsCbs();
			
			// 000 - Tributação Integral
			if(cstIbsCbs.equals("000")){
				// This step runs before the IPI step below, so if the header includes IPI, the
				// term added is the ValorIpi that calculo held when this method was entered. A
				// null CST for IBS/CBS throws NullPointerException at the comparison above.
				calculo.setBaseCalculo(baseCalculoIbsCbs(calculo, nfeCabecalho));
				
				// A CBS rate that compares equal to zero, including 0.00, zeroes the base. IBS-UF,
				// IBS-Mun and CBS values then all come out as 0.00.
				if(calculo.getCbsP() != null && calculo.getCbsP().compareTo(new BigDecimal(0))==0){
					calculo.setBaseCalculo(new BigDecimal(0));
				}
				
				// The reductor becomes a multiplying factor, and zero means none. Example: a
				// reductor of 40 gives 1 - 0.400000 = 0.600000.
				BigDecimal pRedutor = new BigDecimal("0");
				if(calculo.getpRedutor()!= null && calculo.getpRedutor().compareTo(new BigDecimal(0))>0){
					pRedutor = new BigDecimal(1).subtract(calculo.getpRedutor().divide(new BigDecimal(100),6,RoundingMode.HALF_UP));
				}
				
				//Cálculo IBS-UF
				BigDecimal ibsPAliqEfetUf = new BigDecimal(0);
				BigDecimal ibsPRedAliqUf = new BigDecimal(0);

				// Calcula percentual alíquota efetiva do ibs-uf
				if(calculo.getIbsPRedAliqUf()!= null && calculo.getIbsPRedAliqUf().compareTo(new BigDecimal(0))>0){
					// Same factor form for the rate reduction. Example: a reduction of 60 gives 1
					// - 0.600000 = 0.400000.
					ibsPRedAliqUf = new BigDecimal(1).subtract(calculo.getIbsPRedAliqUf().divide(new BigDecimal(100),6,RoundingMode.HALF_UP));		
				}
				// The effective rate starts at the nominal rate and is multiplied by each factor
				// that is positive. Example: nominal 0.1 with reduction 60 and reductor 40 gives
				// 0.1 x 0.4 x 0.6 = 0.024.
				ibsPAliqEfetUf = calculo.getIbsPUf();
				if(ibsPRedAliqUf.compareTo(new BigDecimal(0))>0){
					ibsPAliqEfetUf = ibsPAliqEfetUf.multiply(ibsPRedAliqUf);
				}
				
				if(pRedutor.compareTo(new BigDecimal(0))>0){
					ibsPAliqEfetUf = ibsPAliqEfetUf.multiply(pRedutor);
				}
				
				// A rate is stored only when a factor applied, rounded to four places. With no
				// factor, zero is stored, yet the local variable still holds the nominal rate and
				// the value below uses it.
				if(  ibsPRedAliqUf.compareTo(new BigDecimal(0))<=0 && pRedutor.compareTo(new BigDecimal(0))<=0){
					calculo.setIbsPAliqEfetUf(new BigDecimal(0));	 
				}else{
					calculo.setIbsPAliqEfetUf(ibsPAliqEfetUf.setScale(4, RoundingMode.HALF_UP)); 
				}
				
				// Calcula valor final para IBS-UF da NFe
				calculo.setIbsVUf(calculo.getBaseCalculo().multiply(ibsPAliqEfetUf.divide(new BigDecimal(100),6,RoundingMode.HALF_UP)));
				calculo.setIbsVUf(calculo.getIbsVUf().setScale(2, RoundingMode.HALF_UP));
		
				
				//Cálculo IBS-MUN
				BigDecimal ibsPAliqEfetMun = new BigDecimal(0);
				BigDecimal ibsPRedAliqMun = new BigDecimal(0);

				// Calcula percentual alíquota efetiva do ibs-mun
				if(calculo.getIbsPRedAliqMun()!= null && calculo.getIbsPRedAliqMun().compareTo(new BigDecimal(0))>0){
					ibsPRedAliqMun = new BigDecimal(1).subtract(calculo.getIbsPRedAliqMun().divide(new BigDecimal(100),6,RoundingMode.HALF_UP));		
				}
				// The municipal rate follows the same steps as the state rate: nominal rate, times
				// the reduction factor, times the reductor factor.
				ibsPAliqEfetMun = calculo.getIbsPMun();
				if(ibsPRedAliqMun.compareTo(new BigDecimal(0))>0){
					ibsPAliqEfetMun = ibsPAliqEfetMun.multiply(ibsPRedAliqMun);
				}
				
				if(pRedutor.compareTo(new BigDecimal(0))>0){
					ibsPAliqEfetMun = ibsPAliqEfetMun.multiply(pRedutor);
				}
				
				if(  ibsPRedAliqMun.compareTo(new BigDecimal(0))<=0 && pRedutor.compareTo(new BigDecimal(0))<=0){
					calculo.setIbsPAliqEfetMun(new BigDecimal(0));	 
				}else{
					calculo.setIbsPAliqEfetMun(ibsPAliqEfetMun.setScale(4, RoundingMode.HALF_UP)); 
				}
				
				// Calcula valor final para IBS-MUN da NFe
				calculo.setIbsVMun(calculo.getBaseCalculo().multiply(ibsPAliqEfetMun.divide(new BigDecimal(100),6,RoundingMode.HALF_UP)));
				calculo.setIbsVMun(calculo.getIbsVMun().setScale(2, RoundingMode.HALF_UP));
				
				// Calcula valor total IBS
				calculo.setIbsV(calculo.getIbsVUf().add(calculo.getIbsVMun()));
				calculo.setIbsV(calculo.getIbsV().setScale(2, RoundingMode.HALF_UP));
		
				
				// Cálculo CBS
				BigDecimal cbsPAliqEfet = new BigDecimal(0);
				BigDecimal cbsPRedAliq = new BigDecimal(0);

				// Calcula percentual alíquota efetiva da CBS
				if(calculo.getCbsPRedAliq()!= null && calculo.getCbsPRedAliq().compareTo(new BigDecimal(0))>0){
					cbsPRedAliq = new BigDecimal(1).subtract(calculo.getCbsPRedAliq().divide(new BigDecimal(100),6,RoundingMode.HALF_UP));		
				}
				
				// The CBS rate is reduced the same way. Example: base 1000 at 0.9 with no factors
				// gives a CBS value of 9.00, while the stored effective rate is 0.
				cbsPAliqEfet = calculo.getCbsP();
				if(cbsPRedAliq.compareTo(new BigDecimal(0))>0){
					cbsPAliqEfet = cbsPAliqEfet.multiply(cbsPRedAliq);
				}
				
				if(pRedutor.compareTo(new BigDecimal(0))>0){
					cbsPAliqEfet = cbsPAliqEfet.multiply(pRedutor);
				}
				
				if(  cbsPRedAliq.compareTo(new BigDecimal(0))<=0 && pRedutor.compareTo(new BigDecimal(0))<=0){
					calculo.setCbsPAliqEfet(new BigDecimal(0));	 
				}else{
					calculo.setCbsPAliqEfet(cbsPAliqEfet.setScale(4, RoundingMode.HALF_UP)); 
				}
				
				// Calcula valor final para CBS da NFe
				calculo.setCbsV(calculo.getBaseCalculo().multiply(cbsPAliqEfet.divide(new BigDecimal(100),6,RoundingMode.HALF_UP)));
				calculo.setCbsV(calculo.getCbsV().setScale(2, RoundingMode.HALF_UP));
				

				// The presumed credits are computed only for these two classification codes. The
				// classification must be non-null. The credit percentages are not copied from the
				// item in this method, so they must already be set on calculo and non-null.
				if(calculo.getCctIbsCbs().equals("000003") || calculo.getCctIbsCbs().equals("000004")){
					// Crédito Presumido IBS
					if(calculo.getIbsPCredPres().compareTo(new BigDecimal(0))>0){
						calculo.setIbsVCredPres(calculo.getBaseCalculo().multiply(calculo.getIbsPCredPres().divide(new BigDecimal(100),6,RoundingMode.HALF_UP)));
						calculo.setIbsVCredPres(calculo.getIbsVCredPres().setScale(2, RoundingMode.HALF_UP));
					}
					
					// Crédito Presumido CBS
					if(calculo.getCbsPCredPres().compareTo(new BigDecimal(0))>0){
						calculo.setCbsVCredPres(calculo.getBaseCalculo().multiply(calculo.getCbsPCredPres().divide(new BigDecimal(100),6,RoundingMode.HALF_UP)));
						calculo.setCbsVCredPres(calculo.getCbsVCredPres().setScale(2, RoundingMode.HALF_UP));
					}
				}
				
				
				// Preenchimento de valores da compra governamental
				if(nfeCabecalho.getTpEnteGov()!=null && nfeCabecalho.getTpOperGov()!=null){
					// For a government purchase, meaning both header government fields are
					// non-null, the nominal rates and computed values are written back onto the
					// item's IBS/CBS record, not onto calculo.
					item.getNfeDetalheImpostoIbsCbs().setGovPAliqIbsUf(calculo.getIbsPUf());
					item.getNfeDetalheImpostoIbsCbs().setGovVTribIbsUf(calculo.getIbsVUf());
					item.getNfeDetalheImpostoIbsCbs().setGovPAliqIbsMun(calculo.getIbsPMun());
					item.getNfeDetalheImpostoIbsCbs().setGovVTribIbsMun(calculo.getIbsVMun());
					item.getNfeDetalheImpostoIbsCbs().setGovPAliqCbs(calculo.getCbsP());
					item.getNfeDetalheImpostoIbsCbs().setGovVTribCbs(calculo.getCbsV());	
				}
			}
			
			// 010 - Tributação com Alíquotas Uniformes
			if(cstIbsCbs.equals("010")){
								
			}
			
			// 011 - Tributação com Alíquotas Uniformes Reduzidas
			if(cstIbsCbs.equals("011")){
				
			}
			
			// 200 - Alíquota Reduzida
			if(cstIbsCbs.equals("200")){
				// Unlike CST 000, the reductor factor defaults to 1, so multiplying by it is
				// neutral. There is also no zeroing when the CBS rate is zero.
				calculo.setBaseCalculo(baseCalculoIbsCbs(calculo, nfeCabecalho));	
				
				BigDecimal pRedutor = new BigDecimal(1);
				if(calculo.getpRedutor()!= null && calculo.getpRedutor().compareTo(new BigDecimal(0))>0){
					pRedutor = new BigDecimal(1).subtract(calculo.getpRedutor().divide(new BigDecimal(100),6,RoundingMode.HALF_UP));
				}
				
				
				//Cálculo IBS-UF
				BigDecimal ibsPAliqEfetUf = new BigDecimal(0);
				BigDecimal ibsPRedAliqUf = new BigDecimal(0);

				// Calcula percentual alíquota efetiva do ibs-uf
				if(calculo.getIbsPRedAliqUf()!= null && calculo.getIbsPRedAliqUf().compareTo(new BigDecimal(0))>0){
					ibsPRedAliqUf = new BigDecimal(1).subtract(calculo.getIbsPRedAliqUf().divide(new BigDecimal(100),6,RoundingMode.HALF_UP));		
					
					// The effective rate exists only when a rate reduction is positive. Otherwise
					// it stays 0, and the value below is 0.00 even if the nominal rate is
					// positive. Example: nominal 0.1 with reduction 60 and no reductor gives 0.04,
					// and base 1000 gives 0.40.
					ibsPAliqEfetUf = calculo.getIbsPUf().multiply(ibsPRedAliqUf).multiply(pRedutor);
					calculo.setIbsPAliqEfetUf(ibsPAliqEfetUf.setScale(4, RoundingMode.HALF_UP)); 
					
				}
				
				// Calcula valor final para IBS-UF da NFe
				calculo.setIbsVUf(calculo.getBaseCalculo().multiply(ibsPAliqEfetUf.divide(new BigDecimal(100),6,RoundingMode.HALF_UP)));
				// The value uses the local effective rate, which is zero when no reduction
				// applied, and is rounded to two places.
				calculo.setIbsVUf(calculo.getIbsVUf().setScale(2, RoundingMode.HALF_UP));
		
				
				//Cálculo IBS-MUN
				BigDecimal ibsPAliqEfetMun = new BigDecimal(0);
				BigDecimal ibsPRedAliqMun = new BigDecimal(0);

				// Calcula percentual alíquota efetiva do ibs-mun
				if(calculo.getIbsPRedAliqMun()!= null && calculo.getIbsPRedAliqMun().compareTo(new BigDecimal(0))>0){
					ibsPRedAliqMun = new BigDecimal(1).subtract(calculo.getIbsPRedAliqMun().divide(new BigDecimal(100),6,RoundingMode.HALF_UP));		
					
					// The municipal side follows the same rule: there is a rate only when its own
					// reduction is positive.
					ibsPAliqEfetMun = calculo.getIbsPMun().multiply(ibsPRedAliqMun).multiply(pRedutor);
					calculo.setIbsPAliqEfetMun(ibsPAliqEfetMun.setScale(4, RoundingMode.HALF_UP)); 
					
				}
				
				// Calcula valor final para IBS-MUN da NFe
				calculo.setIbsVMun(calculo.getBaseCalculo().multiply(ibsPAliqEfetMun.divide(new BigDecimal(100),6,RoundingMode.HALF_UP)));
				calculo.setIbsVMun(calculo.getIbsVMun().setScale(2, RoundingMode.HALF_UP));
				
				// Calcula valor total IBS
				calculo.setIbsV(calculo.getIbsVUf().add(calculo.getIbsVMun()));
				calculo.setIbsV(calculo.getIbsV().setScale(2, RoundingMode.HALF_UP));
		
				
				// Cálculo CBS
				BigDecimal cbsPAliqEfet = new BigDecimal(0);
				BigDecimal cbsPRedAliq = new BigDecimal(0);

				// Calcula percentual alíquota efetiva da CBS
				if(calculo.getCbsPRedAliq()!= null && calculo.getCbsPRedAliq().compareTo(new BigDecimal(0))>0){
					cbsPRedAliq = new BigDecimal(1).subtract(calculo.getCbsPRedAliq().divide(new BigDecimal(100),6,RoundingMode.HALF_UP));		
					
					// The CBS rate is nominal x (1 - reduction) x reductor factor, stored at four
					// places. Example: 0.9 with reduction 60 gives 0.36.
					cbsPAliqEfet = calculo.getCbsP().multiply(cbsPRedAliq).multiply(pRedutor);
					calculo.setCbsPAliqEfet(cbsPAliqEfet.setScale(4, RoundingMode.HALF_UP)); 				
				}
				
				
				// Calcula valor final para CBS da NFe
				calculo.setCbsV(calculo.getBaseCalculo().multiply(cbsPAliqEfet.divide(new BigDecimal(100),6,RoundingMode.HALF_UP)));
				calculo.setCbsV(calculo.getCbsV().setScale(2, RoundingMode.HALF_UP));
				
				// Preenchimento de valores da compra governamental
				if(nfeCabecalho.getTpEnteGov()!=null && nfeCabecalho.getTpOperGov()!=null){
					// These are the same government purchase fields as in CST 000, filled from
					// this branch's results.
					item.getNfeDetalheImpostoIbsCbs().setGovPAliqIbsUf(calculo.getIbsPUf());
					item.getNfeDetalheImpostoIbsCbs().setGovVTribIbsUf(calculo.getIbsVUf());
					item.getNfeDetalheImpostoIbsCbs().setGovPAliqIbsMun(calculo.getIbsPMun());
					item.getNfeDetalheImpostoIbsCbs().setGovVTribIbsMun(calculo.getIbsVMun());
					item.getNfeDetalheImpostoIbsCbs().setGovPAliqCbs(calculo.getCbsP());
					item.getNfeDetalheImpostoIbsCbs().setGovVTribCbs(calculo.getCbsV());	
				}
			}
			
			// 220 - Alíquota Zero
			if(cstIbsCbs.equals("220")){
				
			}
			
			// 221 - Suspensão
			if(cstIbsCbs.equals("221")){
				
			}
			
			// 222 - Diferimento
			if(cstIbsCbs.equals("222")){
				
			}
			
			// 400 - Imunidade e não incidência
			if(cstIbsCbs.equals("400")){
				
			}
			
			// 410 - Imunidade
			if(cstIbsCbs.equals("410")){
				// The zero rates go onto the item's IBS/CBS record, the source these fields were
				// copied from. The rate fields already copied onto calculo keep their copied
				// values.
				item.getNfeDetalheImpostoIbsCbs().setIbsPUf(new BigDecimal(0));
				item.getNfeDetalheImpostoIbsCbs().setIbsPDifUf(new BigDecimal(0));
				item.getNfeDetalheImpostoIbsCbs().setIbsPRedAliqUf(new BigDecimal(0));
				item.getNfeDetalheImpostoIbsCbs().setIbsPAliqEfetUf(new BigDecimal(0));
				
				item.getNfeDetalheImpostoIbsCbs().setIbsPMun(new BigDecimal(0));
				item.getNfeDetalheImpostoIbsCbs().setIbsPDifMun(new BigDecimal(0));
				item.getNfeDetalheImpostoIbsCbs().setIbsPRedAliqMun(new BigDecimal(0));
				item.getNfeDetalheImpostoIbsCbs().setIbsPAliqEfetMun(new BigDecimal(0));
				
				item.getNfeDetalheImpostoIbsCbs().setCbsP(new BigDecimal(0));
				item.getNfeDetalheImpostoIbsCbs().setCbsPDif(new BigDecimal(0));
				item.getNfeDetalheImpostoIbsCbs().setCbsPRedAliq(new BigDecimal(0));
				item.getNfeDetalheImpostoIbsCbs().setCbsPAliqEfet(new BigDecimal(0));

				// On calculo, only the base and the four amounts are reset to zero.
				calculo.setBaseCalculo(new BigDecimal(0));
				
				calculo.setIbsVUf(new BigDecimal(0));
				calculo.setIbsVMun(new BigDecimal(0));
				calculo.setIbsV(new BigDecimal(0));
				calculo.setCbsV(new BigDecimal(0));
			}
			
			// 510 - Diferimento
			if(cstIbsCbs.equals("510")){
				
			}
			
			// 550 - Crédito Presumido
			if(cstIbsCbs.equals("550")){
				
			}
			
			// Delegações 
			
			// 620 - Tributação de Monofásica – Combustíveis
			if(cstIbsCbs.equals("620")){
				// Both ad rem amounts must be positive. If either is null or not positive, no
				// monophasic field is set.
				if(
						calculo.getMonoAdRemIbs()!= null && calculo.getMonoAdRemIbs().compareTo(new BigDecimal(0))>0 &&
						calculo.getMonoAdRemCbs()!= null && calculo.getMonoAdRemCbs().compareTo(new BigDecimal(0))>0 
						){
					
					// The base is the item's taxable quantity, not a money amount.
					calculo.setMonoQBc(item.getQuantidadeTributavel());
					
					// The ad rem rate is an amount per unit: taxable quantity 100 at 0.50 gives
					// 100 x 0.50 = 50.00.
					calculo.setMonoVIbs(calculo.getMonoQBc().multiply(calculo.getMonoAdRemIbs()));
					calculo.setMonoVIbs(calculo.getMonoVIbs().setScale(2, RoundingMode.HALF_UP));
					
					calculo.setMonoVCbs(calculo.getMonoQBc().multiply(calculo.getMonoAdRemCbs()));
					calculo.setMonoVCbs(calculo.getMonoVCbs().setScale(2, RoundingMode.HALF_UP));
					
					// The item totals are the per-item values themselves.
					calculo.setMonoVTotIbsItem(calculo.getMonoVIbs());
					calculo.setMonoVTotCbsItem(calculo.getMonoVCbs());	
				}
			}
			
			// 800 - Transferência de crédito
			if(cstIbsCbs.equals("800")){
				
			}
			
			// 810 - Ajustes
			if(cstIbsCbs.equals("810")){
				
			}
			
			// 820 - Ajustes
			if(cstIbsCbs.equals("820")){
				
			}
			
			// 830 - Ajuste de IBS na ZFM
			if(cstIbsCbs.equals("830")){
							
			}
		}
		
		
		
		// Calcula ICMS
		if(calculo.getCrtEmissor() == 2 || calculo.getCrtEmissor() == 3){
			
			// IPI is computed before ICMS because baseCalculoIcms and the PIS and COFINS bases may
			// add ValorIpi. The IPI base is products + insurance + other expenses, without freight
			// or discount. Example: 1000 + 20 + 30 = 1050, a 10% reduction gives 945, and a 10%
			// rate gives 94.50. Other IPI CSTs store zeros.
			if(calculo.getCstIpi().equals("00") || calculo.getCstIpi().equals("49") || calculo.getCstIpi().equals("50") || calculo.getCstIpi().equals("99")){
				
				// Calcula base de cálculo para IPI
				calculo.setBaseCalculoIpi(calculo.getValorBrutoProdutos().add(calculo.getValorSeguro().add(calculo.getValorOutrasDespesas())));
								
				// Calcula a redução da base para o IPI
				if(calculo.getReducaoBcIpi().compareTo(new BigDecimal(0))>0){
					// The reduced base is stored without rounding in this branch. Only the IPI
					// value is rounded to two places.
					calculo.setBaseCalculoIpi(calculo.getBaseCalculoIpi().subtract(calculo.getBaseCalculoIpi().multiply(calculo.getReducaoBcIpi().divide(new BigDecimal(100), 6, RoundingMode.HALF_UP))));					
				}
				
				// Calcula valor para IPI
				calculo.setValorIpi(calculo.getBaseCalculoIpi().multiply(calculo.getAliquotaIpi().divide(new BigDecimal(100), 6,RoundingMode.HALF_UP)));
				calculo.setValorIpi(calculo.getValorIpi().setScale(2, RoundingMode.HALF_UP));
			}else{
				calculo.setBaseCalculoIpi(new BigDecimal(0));
				calculo.setValorIpi(new BigDecimal(0));
			}
			
			// For CST 00 the ICMS is base x rate. Example: 1000 at 18 gives 180.00. The share and
			// FCP helpers run afterwards because they read the BaseCalculoIcms just set.
			if(calculo.getCstIcms().equals("00")){
				calculo.setBaseCalculoIcms(baseCalculoIcms(calculo, nfeCabecalho));
				
				calculo.setValorIcms(calculo.getBaseCalculoIcms().multiply(calculo.getAliquotaIcms().divide(new BigDecimal(100), 6,RoundingMode.HALF_UP)));
				calculo.setValorIcms(calculo.getValorIcms().setScale(2, RoundingMode.HALF_UP));
				
				calculoIcmsPartilha(calculo);	
				calculoFcp(calculo);
				
			}else if(calculo.getCstIcms().equals("10")){
				// For CST 10 the own ICMS is computed first, because the ST value below subtracts
				// it.
				calculo.setBaseCalculoIcms(baseCalculoIcms(calculo, nfeCabecalho));

				calculo.setValorIcms(calculo.getBaseCalculoIcms().multiply(calculo.getAliquotaIcms().divide(new BigDecimal(100), 6,RoundingMode.HALF_UP)));
				calculo.setValorIcms(calculo.getValorIcms().setScale(2, RoundingMode.HALF_UP));
				
				BigDecimal baseIcmsSt = new BigDecimal(0);
				baseIcmsSt = baseCalculoIcmsSt(calculo, nfeCabecalho);

				// The ST base is the ST base sum marked up by the MVA, with MVA/100 kept to six
				// decimals. Example: 1000.00 with MVA 40 gives 1000 x 1.40 = 1400.00.
				baseIcmsSt = baseIcmsSt.multiply((new BigDecimal(1).add((calculo.getPercentualMvaIcmsSt().divide(new BigDecimal(100), 6, RoundingMode.HALF_UP)))));
				
				// The optional ST reduction is applied after the markup. Example: 1400 with a
				// reduction of 10 gives 1400 - 140 = 1260.
				if(calculo.getReducaoBcIcmsSt().compareTo(new BigDecimal(0))>0){
					baseIcmsSt = baseIcmsSt.subtract(baseIcmsSt.multiply(calculo.getReducaoBcIcmsSt().divide(new BigDecimal(100), 6, RoundingMode.HALF_UP)));
				}
				
				BigDecimal valorIcmsSt = new BigDecimal(0);
				// ST is the full rate on the ST base minus the own ICMS. Example: 1400 at 18 gives
				// 252, and 252 - 180 = 72.00. Only the value is rounded; the ST base is stored
				// unrounded.
				valorIcmsSt = (baseIcmsSt.multiply(calculo.getAliquotaIcmsSt().divide(new BigDecimal(100), 6, RoundingMode.HALF_UP))).subtract(calculo.getValorIcms());
				valorIcmsSt = valorIcmsSt.setScale(2, RoundingMode.HALF_UP);
				
				calculo.setBaseCalculoIcmsSt(baseIcmsSt);
				calculo.setValorIcmsSt(valorIcmsSt);
				
				// calculoFcpSt reads BaseCalculoIcmsSt, so it must come after the ST base is
				// stored above.
				calculoFcp(calculo);
				calculoFcpSt(calculo);
				
			}else if(calculo.getCstIcms().equals("20")){
				// For CST 20 the base is reduced before the rate is applied. Example: 1000 with a
				// reduction of 20 gives 800, and at 18 that is 144.00.
				calculo.setBaseCalculoIcms(baseCalculoIcms(calculo, nfeCabecalho));
 
				if(calculo.getTaxaReducaoBcIcms().compareTo(new BigDecimal(0))>0){
					calculo.setBaseCalculoIcms(calculo.getBaseCalculoIcms().subtract(calculo.getBaseCalculoIcms().multiply(calculo.getTaxaReducaoBcIcms().divide(new BigDecimal(100),6,RoundingMode.HALF_UP))));
				}
				
				calculo.setValorIcms(calculo.getBaseCalculoIcms().multiply(calculo.getAliquotaIcms().divide(new BigDecimal(100), 6,RoundingMode.HALF_UP)));
				calculo.setValorIcms(calculo.getValorIcms().setScale(2, RoundingMode.HALF_UP));
				
				calculoIcmsPartilha(calculo);
				calculoFcp(calculo);

			}else if(calculo.getCstIcms().equals("30")){
				// For CST 30 there is no own ICMS, so the ST value is the full rate on the
				// marked-up base with nothing subtracted. Example: 1000 with MVA 40 at 18 gives
				// 252.00.
				BigDecimal baseIcmsSt = new BigDecimal(0);
				baseIcmsSt = baseCalculoIcmsSt(calculo, nfeCabecalho);
				baseIcmsSt = baseIcmsSt.multiply((new BigDecimal(1).add((calculo.getPercentualMvaIcmsSt().divide(new BigDecimal(100), 6, RoundingMode.HALF_UP)))));
				
				if(calculo.getReducaoBcIcmsSt().compareTo(new BigDecimal(0))>0){
					baseIcmsSt = baseIcmsSt.subtract(baseIcmsSt.multiply(calculo.getReducaoBcIcmsSt().divide(new BigDecimal(100), 6, RoundingMode.HALF_UP)));
				}
				
				BigDecimal valorIcmsSt = new BigDecimal(0);
				valorIcmsSt = baseIcmsSt.multiply(calculo.getAliquotaIcmsSt().divide(new BigDecimal(100), 6, RoundingMode.HALF_UP));
				valorIcmsSt = valorIcmsSt.setScale(2, RoundingMode.HALF_UP);
				
				calculo.setBaseCalculoIcmsSt(baseIcmsSt);
				calculo.setValorIcmsSt(valorIcmsSt);
			
				// Valor do FCP = ZERO
				calculo.setValorFcp(new BigDecimal(0));
				
				calculoFcpSt(calculo);

			}else if(calculo.getCstIcms().equals("40") || calculo.getCstIcms().equals("41") || calculo.getCstIcms().equals("50")){
				
			}else if(calculo.getCstIcms().equals("51")){
				
				// For CST 51 the operation ICMS is split into a deferred part and the part due.
				// Each part is rounded before subtracting, so ValorIcms + ValorIcmsDiferido equals
				// ValorIcmsOperacao exactly. Example: base 1000 at 18 gives 180.00, a deferral of
				// 40 gives 72.00, and 108.00 is due.
				BigDecimal vICMSDif = new BigDecimal(0);
				BigDecimal vICMS = new BigDecimal(0);
				
				calculo.setBaseCalculoIcms(baseCalculoIcms(calculo, nfeCabecalho));
				
				if(calculo.getTaxaReducaoBcIcms().compareTo(new BigDecimal(0))>0){
					calculo.setBaseCalculoIcms(calculo.getBaseCalculoIcms().subtract(calculo.getBaseCalculoIcms().multiply(calculo.getTaxaReducaoBcIcms().divide(new BigDecimal(100), 6, RoundingMode.HALF_UP))));
				}

				BigDecimal vICMSOp = (calculo.getBaseCalculoIcms().multiply(calculo.getAliquotaIcms().divide(new BigDecimal(100), 6, RoundingMode.HALF_UP))).setScale(2, RoundingMode.HALF_UP); 

				// A zero deferral percentage leaves the deferred part at 0, so the whole operation
				// ICMS is due.
				if(calculo.getPercentualDiferimento().compareTo(new BigDecimal(0))>0){
					vICMSDif = (vICMSOp.multiply(calculo.getPercentualDiferimento().divide(new BigDecimal(100), 6, RoundingMode.HALF_UP))).setScale(2, RoundingMode.HALF_UP);
				}
				
				vICMS = vICMSOp.subtract(vICMSDif); 
				vICMS = vICMS.setScale(2, RoundingMode.HALF_UP); 

				calculo.setValorIcmsOperacao(vICMSOp);
				calculo.setValorIcmsDiferido(vICMSDif);
				calculo.setValorIcms(vICMS);
				
				calculoFcp(calculo);
				
			}else if(calculo.getCstIcms().equals("60")){
				// With the base set to zero, calculoIcmsPartilha stores zero bases and 0.00 values
				// whenever the share is positive.
				calculo.setBaseCalculoIcms(new BigDecimal(0));
				calculo.setValorIcms(new BigDecimal(0));			
				
				calculoIcmsPartilha(calculo);

			}else if(calculo.getCstIcms().equals("61")){
				// The monophasic retained value is the quantity times the percentage field,
				// rounded to two places. Example: 100 x 0.5 gives 50.00.
				calculo.setValorIcmsMonoRetido(calculo.getQuantidadeMonoRetido().multiply(calculo.getPercentualIcmsMonoRetido()).setScale(2, RoundingMode.HALF_UP));
			}else if(calculo.getCstIcms().equals("70")){
				
				// CST 70 combines CST 20 and CST 10: a reduced own ICMS, then ST minus that own
				// ICMS.
				calculo.setBaseCalculoIcms(baseCalculoIcms(calculo, nfeCabecalho));
 
				if(calculo.getTaxaReducaoBcIcms().compareTo(new BigDecimal(0))>0){
					calculo.setBaseCalculoIcms(calculo.getBaseCalculoIcms().subtract(calculo.getBaseCalculoIcms().multiply(calculo.getTaxaReducaoBcIcms().divide(new BigDecimal(100), 6, RoundingMode.HALF_UP))));
				}
				
				calculo.setValorIcms(calculo.getBaseCalculoIcms().multiply(calculo.getAliquotaIcms().divide(new BigDecimal(100), 6,RoundingMode.HALF_UP)));
				calculo.setValorIcms(calculo.getValorIcms().setScale(2, RoundingMode.HALF_UP));
				
				BigDecimal baseIcmsSt = new BigDecimal(0);
				baseIcmsSt = baseCalculoIcmsSt(calculo, nfeCabecalho);

				baseIcmsSt = baseIcmsSt.multiply((new BigDecimal(1).add((calculo.getPercentualMvaIcmsSt().divide(new BigDecimal(100), 6, RoundingMode.HALF_UP)))));
				
				if(calculo.getReducaoBcIcmsSt().compareTo(new BigDecimal(0))>0){
					baseIcmsSt = baseIcmsSt.subtract(baseIcmsSt.multiply(calculo.getReducaoBcIcmsSt().divide(new BigDecimal(100), 6, RoundingMode.HALF_UP)));
				}
				
				BigDecimal valorIcmsSt = new BigDecimal(0);
				valorIcmsSt = (baseIcmsSt.multiply(calculo.getAliquotaIcmsSt().divide(new BigDecimal(100), 6, RoundingMode.HALF_UP))).subtract(calculo.getValorIcms());
				valorIcmsSt = valorIcmsSt.setScale(2, RoundingMode.HALF_UP);
				
				calculo.setBaseCalculoIcmsSt(baseIcmsSt);
				calculo.setValorIcmsSt(valorIcmsSt);
				
				calculoFcp(calculo);		
				calculoFcpSt(calculo);
				
			}else if(calculo.getCstIcms().equals("90")){
				// CST 90 runs the same steps as CST 70: reduced own ICMS, then marked-up and
				// optionally reduced ST minus own ICMS, then FCP and FCP-ST.
				calculo.setBaseCalculoIcms(baseCalculoIcms(calculo, nfeCabecalho));
				
				if(calculo.getTaxaReducaoBcIcms().compareTo(new BigDecimal(0))>0){
					calculo.setBaseCalculoIcms(calculo.getBaseCalculoIcms().subtract(calculo.getBaseCalculoIcms().multiply(calculo.getTaxaReducaoBcIcms().divide(new BigDecimal(100), 6, RoundingMode.HALF_UP))));
				}
				
				calculo.setValorIcms(calculo.getBaseCalculoIcms().multiply(calculo.getAliquotaIcms().divide(new BigDecimal(100), 6,RoundingMode.HALF_UP)));
				calculo.setValorIcms(calculo.getValorIcms().setScale(2, RoundingMode.HALF_UP));
				
				BigDecimal baseIcmsSt = new BigDecimal(0);
				baseIcmsSt = baseCalculoIcmsSt(calculo, nfeCabecalho);

				baseIcmsSt = baseIcmsSt.multiply((new BigDecimal(1).add((calculo.getPercentualMvaIcmsSt().divide(new BigDecimal(100), 6, RoundingMode.HALF_UP)))));
				
				if(calculo.getReducaoBcIcmsSt().compareTo(new BigDecimal(0))>0){
					baseIcmsSt = baseIcmsSt.subtract(baseIcmsSt.multiply(calculo.getReducaoBcIcmsSt().divide(new BigDecimal(100), 6, RoundingMode.HALF_UP)));
				}
				
				BigDecimal valorIcmsSt = new BigDecimal(0);
				valorIcmsSt = (baseIcmsSt.multiply(calculo.getAliquotaIcmsSt().divide(new BigDecimal(100), 6, RoundingMode.HALF_UP))).subtract(calculo.getValorIcms());
				valorIcmsSt = valorIcmsSt.setScale(2, RoundingMode.HALF_UP);
				
				calculo.setBaseCalculoIcmsSt(baseIcmsSt);
				calculo.setValorIcmsSt(valorIcmsSt);
				
				calculoFcp(calculo);
				calculoFcpSt(calculo);
			}
		
		// Simples Nacional
		}else if(calculo.getCrtEmissor() == 1 || calculo.getCrtEmissor() == 4){
			
			// Calcula ipi quando icms é simples nacional
			calculo.setBaseCalculoIpi(new BigDecimal(0));
			// Both IPI fields start at zero, so a CST outside the list or a rate that is not
			// positive leaves zeros. Unlike the other regime, a positive rate is required and the
			// reduced base is rounded to two places.
			calculo.setValorIpi(new BigDecimal(0));
			if(calculo.getCstIpi().equals("00") || calculo.getCstIpi().equals("49") || calculo.getCstIpi().equals("50") || calculo.getCstIpi().equals("99")){
				if(calculo.getAliquotaIpi().compareTo(new BigDecimal(0))>0){
					// Calcula base de cálculo para IPI
					calculo.setBaseCalculoIpi(calculo.getValorBrutoProdutos().add(calculo.getValorSeguro().add(calculo.getValorOutrasDespesas())));
					
					// Calcula a redução da base para o IPI
					if(calculo.getReducaoBcIpi().compareTo(new BigDecimal(0))>0){
						calculo.setBaseCalculoIpi(calculo.getBaseCalculoIpi().subtract(calculo.getBaseCalculoIpi().multiply(calculo.getReducaoBcIpi().divide(new BigDecimal(100),6,RoundingMode.HALF_UP))));
						calculo.setBaseCalculoIpi(calculo.getBaseCalculoIpi().setScale(2, RoundingMode.HALF_UP));					
					}
					
					calculo.setValorIpi(calculo.getBaseCalculoIpi().multiply((calculo.getAliquotaIpi().divide(new BigDecimal(100),6,RoundingMode.HALF_UP))));
					calculo.setValorIpi(calculo.getValorIpi().setScale(2, RoundingMode.HALF_UP));
				}
			}
			
			// 61 - ICMS monofásico retido anteriormente
			if(calculo.getCsosn().equals("61")){
				// Each branch from here ends in else with a comment before the next if, which
				// keeps them one else-if chain on CSOSN. A statement inserted between an else and
				// its if would detach every later test from the chain.
				calculo.setValorIcmsMonoRetido(calculo.getQuantidadeMonoRetido().multiply(calculo.getPercentualIcmsMonoRetido()).setScale(2, RoundingMode.HALF_UP));
			}else
			
			// 101 - Tributação ICMS pelo Simples Nacional com permissão de crédito
			if(calculo.getCsosn().equals("101")){ 	
				// The ICMS base is computed only to derive the credit, then reset to zero.
				// Example: 1000 at a credit rate of 2.5 gives 25.00. ValorIcms is not touched in
				// this branch.
				calculo.setBaseCalculoIcms(baseCalculoIcms(calculo, nfeCabecalho));
				
				calculo.setValorCreditoIcmsSn(calculo.getBaseCalculoIcms().multiply(calculo.getAliquotaCreditoIcmsSn().divide(new BigDecimal(100), 6, RoundingMode.HALF_UP)));
				calculo.setValorCreditoIcmsSn(calculo.getValorCreditoIcmsSn().setScale(2, RoundingMode.HALF_UP));
				calculo.setBaseCalculoIcms(new BigDecimal(0));
				
			}else
			
			// 102 - Tributação ICMS pelo Simples Nacional sem permissão de crédito
			if(calculo.getCsosn().equals("102")){
				// With a zero base, the share helper stores zero bases and values when the share
				// is positive.
				calculo.setBaseCalculoIcms(new BigDecimal(0));
				calculo.setValorIcms(new BigDecimal(0));
				
				calculoIcmsPartilha(calculo);
				
			}else 
			
			// 103 - Isenção do ICMS no Simples Nacional para faixa de receita bruta
			if(calculo.getCsosn().equals("103")){
				calculo.setBaseCalculoIcms(new BigDecimal(0));
				calculo.setValorIcms(new BigDecimal(0));
			}else
			
			// 201 - Tributado pelo Simples Nacional com permissão de crédito e com cobrança da ST
			if(calculo.getCsosn().equals("201")){
				// The own ICMS and credit are computed from the possibly reduced base, and the ST
				// base is rounded after the markup and again after the reduction. Example: base
				// 1000 at 18 gives 180.00; the ST base 1400.00 at 18 gives 252, so ST is 72.00.
				calculo.setBaseCalculoIcms(baseCalculoIcms(calculo, nfeCabecalho));
				 
				if(calculo.getTaxaReducaoBcIcms().compareTo(new BigDecimal(0))>0){
					calculo.setBaseCalculoIcms(calculo.getBaseCalculoIcms().subtract(calculo.getBaseCalculoIcms().multiply(calculo.getTaxaReducaoBcIcms().divide(new BigDecimal(100),6,RoundingMode.HALF_UP))));
					calculo.setBaseCalculoIcms(calculo.getBaseCalculoIcms().setScale(2, RoundingMode.HALF_UP));
				}
				
				calculo.setValorIcms(calculo.getBaseCalculoIcms().multiply(calculo.getAliquotaIcms().divide(new BigDecimal(100),6,RoundingMode.HALF_UP)));
				calculo.setValorIcms(calculo.getValorIcms().setScale(2, RoundingMode.HALF_UP)); 
				
				calculo.setValorCreditoIcmsSn(calculo.getBaseCalculoIcms().multiply(calculo.getAliquotaCreditoIcmsSn().divide(new BigDecimal(100), 6, RoundingMode.HALF_UP)));
				calculo.setValorCreditoIcmsSn(calculo.getValorCreditoIcmsSn().setScale(2, RoundingMode.HALF_UP));
				
				BigDecimal baseIcmsSt = new BigDecimal(0);
				baseIcmsSt = baseCalculoIcmsSt(calculo,nfeCabecalho);

				baseIcmsSt = baseIcmsSt.multiply((new BigDecimal(1).add((calculo.getPercentualMvaIcmsSt().divide(new BigDecimal(100),6,RoundingMode.HALF_UP)))));
				baseIcmsSt = baseIcmsSt.setScale(2, RoundingMode.HALF_UP);
				
				if(calculo.getReducaoBcIcmsSt().compareTo(new BigDecimal(0))>0){
					baseIcmsSt = baseIcmsSt.subtract(baseIcmsSt.multiply(calculo.getReducaoBcIcmsSt().divide(new BigDecimal(100),6,RoundingMode.HALF_UP)));
					baseIcmsSt = baseIcmsSt.setScale(2, RoundingMode.HALF_UP);
				}
				
				BigDecimal valorIcmsSt = new BigDecimal(0);
				valorIcmsSt = (baseIcmsSt.multiply(calculo.getAliquotaIcmsSt().divide(new BigDecimal(100),6,RoundingMode.HALF_UP))).subtract(calculo.getValorIcms());
				valorIcmsSt = valorIcmsSt.setScale(2, RoundingMode.HALF_UP);
				
				// The own ICMS is zeroed only after the ST subtraction has used it. Moving these
				// lines above the ST step would leave ST unreduced by the own ICMS.
				calculo.setBaseCalculoIcms(new BigDecimal(0));
				calculo.setValorIcms(new BigDecimal(0));

				calculo.setBaseCalculoIcmsSt(baseIcmsSt);
				calculo.setValorIcmsSt(valorIcmsSt);
				
				// FCP is set to zero directly, while FCP-ST is still computed from the stored ST
				// base.
				calculo.setValorFcp(new BigDecimal(0));
				calculoFcpSt(calculo);
				
			}else
			
			// 202 - Tributado pelo Simples Nacional sem permissão de crédito e com cobrança do ICMS por Substituição Tributária
			// 203 - Isenção do ICMS no Simples Nacional para faixa de receita bruta e com cobrança do ICMS por Substituição Tributária
			if(calculo.getCsosn().equals("202") || calculo.getCsosn().equals("203")){
				// CSOSN 202 and 203 follow CSOSN 201 without the Simples Nacional credit: own ICMS
				// only for the ST subtraction, then zeroed.
				calculo.setBaseCalculoIcms(baseCalculoIcms(calculo, nfeCabecalho));
				 
				if(calculo.getTaxaReducaoBcIcms().compareTo(new BigDecimal(0))>0){
					calculo.setBaseCalculoIcms(calculo.getBaseCalculoIcms().subtract(calculo.getBaseCalculoIcms().multiply(calculo.getTaxaReducaoBcIcms().divide(new BigDecimal(100),6,RoundingMode.HALF_UP))));
					calculo.setBaseCalculoIcms(calculo.getBaseCalculoIcms().setScale(2, RoundingMode.HALF_UP));
				}
				
				calculo.setValorIcms(calculo.getBaseCalculoIcms().multiply(calculo.getAliquotaIcms().divide(new BigDecimal(100),6,RoundingMode.HALF_UP)));
				calculo.setValorIcms(calculo.getValorIcms().setScale(2, RoundingMode.HALF_UP)); 
				
				BigDecimal baseIcmsSt = new BigDecimal(0);
				baseIcmsSt = baseCalculoIcmsSt(calculo,nfeCabecalho);

				baseIcmsSt = baseIcmsSt.multiply((new BigDecimal(1).add((calculo.getPercentualMvaIcmsSt().divide(new BigDecimal(100),6,RoundingMode.HALF_UP)))));
				baseIcmsSt = baseIcmsSt.setScale(2, RoundingMode.HALF_UP);
				
				if(calculo.getReducaoBcIcmsSt().compareTo(new BigDecimal(0))>0){
					baseIcmsSt = baseIcmsSt.subtract(baseIcmsSt.multiply(calculo.getReducaoBcIcmsSt().divide(new BigDecimal(100),6,RoundingMode.HALF_UP)));
					baseIcmsSt = baseIcmsSt.setScale(2, RoundingMode.HALF_UP);
				}
				
				BigDecimal valorIcmsSt = new BigDecimal(0);
				valorIcmsSt = (baseIcmsSt.multiply(calculo.getAliquotaIcmsSt().divide(new BigDecimal(100),6,RoundingMode.HALF_UP))).subtract(calculo.getValorIcms());
				valorIcmsSt = valorIcmsSt.setScale(2, RoundingMode.HALF_UP);
				
				calculo.setBaseCalculoIcms(new BigDecimal(0));
				calculo.setValorIcms(new BigDecimal(0));

				calculo.setBaseCalculoIcmsSt(baseIcmsSt);
				calculo.setValorIcmsSt(valorIcmsSt);
				
				calculo.setValorFcp(new BigDecimal(0));
				calculoFcpSt(calculo);
			}else

			// 300 - Imune
			if(calculo.getCsosn().equals("300")){
				calculo.setBaseCalculoIcms(new BigDecimal(0));
				calculo.setValorIcms(new BigDecimal(0));
			}else
			
			// 400 - Não tributada pelo Simples Nacional
			if(calculo.getCsosn().equals("400")){
				calculo.setBaseCalculoIcms(new BigDecimal(0));
				calculo.setValorIcms(new BigDecimal(0));
			}else 
			
			// 500 - ICMS cobrado anteriormente por substituição tributária (substituído) ou por antecipação
			if(calculo.getCsosn().equals("500")){
				calculo.setBaseCalculoIcms(new BigDecimal(0));
				calculo.setValorIcms(new BigDecimal(0));
				
				calculoIcmsPartilha(calculo);
			}else
			
			// 900 - Outros
			if(calculo.getCsosn().equals("900")){
				// CSOSN 900 first resets the ICMS, credit and ST fields, so anything a rate does
				// not switch on stays zero.
				calculo.setBaseCalculoIcms(new BigDecimal(0));
				calculo.setValorIcms(new BigDecimal(0));
				
				calculo.setValorCreditoIcmsSn(new BigDecimal(0));
				
				calculo.setBaseCalculoIcmsSt(new BigDecimal(0));
				calculo.setValorIcmsSt(new BigDecimal(0));
				
				// Caso aliquota para ICMS seja maior que ZERO
				if(calculo.getAliquotaIcms().compareTo(new BigDecimal(0))>0){
					// The base is built only for a positive ICMS rate. With a zero rate the base
					// stays 0, and the reduction, value and credit below all come out 0.00.
					calculo.setBaseCalculoIcms(baseCalculoIcms(calculo, nfeCabecalho));					
				}
				
				if(calculo.getTaxaReducaoBcIcms().compareTo(new BigDecimal(0))>0){
					calculo.setBaseCalculoIcms(calculo.getBaseCalculoIcms().subtract(calculo.getBaseCalculoIcms().multiply(calculo.getTaxaReducaoBcIcms().divide(new BigDecimal(100),6,RoundingMode.HALF_UP))));
					calculo.setBaseCalculoIcms(calculo.getBaseCalculoIcms().setScale(2, RoundingMode.HALF_UP));
				}
				
				calculo.setValorIcms(calculo.getBaseCalculoIcms().multiply(calculo.getAliquotaIcms().divide(new BigDecimal(100), 6, RoundingMode.HALF_UP)));
				calculo.setValorIcms(calculo.getValorIcms().setScale(2, RoundingMode.HALF_UP));
				
				// Unlike CSOSN 201, the own ICMS value here is kept, not zeroed, and the ST step
				// below subtracts it.
				calculo.setValorCreditoIcmsSn(calculo.getBaseCalculoIcms().multiply(calculo.getAliquotaCreditoIcmsSn().divide(new BigDecimal(100), 6, RoundingMode.HALF_UP)));
				calculo.setValorCreditoIcmsSn(calculo.getValorCreditoIcmsSn().setScale(2, RoundingMode.HALF_UP));
				
				// Caso a aliquota para ICMSSt for maior que ZERO
				if(calculo.getAliquotaIcmsSt().compareTo(new BigDecimal(0))>0){
					BigDecimal baseIcmsSt = new BigDecimal(0);
					baseIcmsSt = baseCalculoIcmsSt(calculo, nfeCabecalho);

					baseIcmsSt = baseIcmsSt.multiply((new BigDecimal(1).add((calculo.getPercentualMvaIcmsSt().divide(new BigDecimal(100),6,RoundingMode.HALF_UP)))));
					baseIcmsSt = baseIcmsSt.setScale(2, RoundingMode.HALF_UP);
					
					if(calculo.getReducaoBcIcmsSt().compareTo(new BigDecimal(0))>0){
						baseIcmsSt = baseIcmsSt.subtract(baseIcmsSt.multiply(calculo.getReducaoBcIcmsSt().divide(new BigDecimal(100),6,RoundingMode.HALF_UP)));
						baseIcmsSt = baseIcmsSt.setScale(2, RoundingMode.HALF_UP);
					}
	
					BigDecimal valorIcmsSt = new BigDecimal(0);
					valorIcmsSt = (baseIcmsSt.multiply(calculo.getAliquotaIcmsSt().divide(new BigDecimal(100),6,RoundingMode.HALF_UP))).subtract(calculo.getValorIcms());
					valorIcmsSt = valorIcmsSt.setScale(2, RoundingMode.HALF_UP);
	
					calculo.setBaseCalculoIcmsSt(baseIcmsSt);
					calculo.setValorIcmsSt(valorIcmsSt);
				}
				
				// The share and FCP-ST helpers read the bases set in this branch. For a zero ICMS
				// rate those bases are 0.
				calculoIcmsPartilha(calculo);
				
				calculoFcpSt(calculo);
			}
		}
		

		// Calcula base de PIS
		if(calculo.getCstPis().equals("01") || calculo.getCstPis().equals("02")){
			
			// For PIS CST 01 and 02 the base adds freight, insurance, other expenses and IPI and
			// subtracts the discount, whatever the header flags say. Example: 1000 + 50 + 100 of
			// IPI - 30 = 1120, and 1.65% gives 18.48.
			calculo.setBaseCalculoPis(calculo.getValorBrutoProdutos().add(calculo.getValorFrete().add(calculo.getValorSeguro()).add(calculo.getValorOutrasDespesas()).add(calculo.getValorIpi())).subtract(calculo.getValorDesconto()));
			
			if(calculo.getReducaoBcPis().compareTo(new BigDecimal(0))>0){
				calculo.setBaseCalculoPis(calculo.getBaseCalculoPis().subtract(calculo.getBaseCalculoPis().multiply(calculo.getReducaoBcPis().divide(new BigDecimal(100), 6, RoundingMode.HALF_UP))));
			}
			
			calculo.setValorPis(calculo.getBaseCalculoPis().multiply(calculo.getAliquotaPis().divide(new BigDecimal(100), 6, RoundingMode.HALF_UP)));
			calculo.setValorPis(calculo.getValorPis().setScale(2, RoundingMode.HALF_UP));
		
		}else if(calculo.getCstPis().equals("03")){
			// CST 03 charges an amount per unit: the commercial quantity times the rate in reais.
			// The quantity is also written onto the item's PIS record, and the PIS base is not
			// set.
			item.getNfeDetalheImpostoPis().setQuantidadeVendida(item.getQuantidadeComercial());
			calculo.setValorPis(item.getQuantidadeComercial().multiply(calculo.getAliquotaPisReais()));
			calculo.setValorPis(calculo.getValorPis().setScale(2, RoundingMode.HALF_UP));
			
		}else if(calculo.getCstPis().equals("04") || calculo.getCstPis().equals("05") || calculo.getCstPis().equals("06") || calculo.getCstPis().equals("07") || 
				calculo.getCstPis().equals("08") || calculo.getCstPis().equals("09")){
		
			// CSTs 04 to 09 store a zero base and a zero value.
			calculo.setBaseCalculoPis(new BigDecimal(0));
			calculo.setValorPis(new BigDecimal(0));
			
		}else{
			// For any other CST the modality's text picks the method. "0" works like CST 01 but
			// without the reduction, and "1" works like CST 03. Any other modality leaves PIS as
			// it was. The modality must be non-null here.
			if(calculo.getModalidadeBcPis().toString().equals("0")){
				calculo.setBaseCalculoPis(calculo.getValorBrutoProdutos().add(calculo.getValorFrete().add(calculo.getValorSeguro()).add(calculo.getValorOutrasDespesas()).add(calculo.getValorIpi())).subtract(calculo.getValorDesconto()));
				// The product is stored as is, with the base's scale plus six places, without the
				// two-place rounding used by the other PIS paths.
				calculo.setValorPis(calculo.getBaseCalculoPis().multiply(calculo.getAliquotaPis().divide(new BigDecimal(100), 6, RoundingMode.HALF_UP)));			
				
			}else if(calculo.getModalidadeBcPis().toString().equals("1")){
				item.getNfeDetalheImpostoPis().setQuantidadeVendida(item.getQuantidadeComercial());
				calculo.setValorPis(item.getQuantidadeComercial().multiply(calculo.getAliquotaPisReais()));
				calculo.setValorPis(calculo.getValorPis().setScale(2, RoundingMode.HALF_UP));
			}
		}
		

		// Calcula base de COFINS
		if(calculo.getCstCofins().equals("01") || calculo.getCstCofins().equals("02")){
			
			// COFINS uses the same base as PIS: the charges and IPI are added and the discount
			// subtracted, regardless of the header flags. An optional reduction follows, then the
			// percentage rate.
			calculo.setBaseCalculoCofins(calculo.getValorBrutoProdutos().add(calculo.getValorFrete().add(calculo.getValorSeguro()).add(calculo.getValorOutrasDespesas()).add(calculo.getValorIpi())).subtract(calculo.getValorDesconto()));
			
			if(calculo.getReducaoBcCofins().compareTo(new BigDecimal(0))>0){
				calculo.setBaseCalculoCofins(calculo.getBaseCalculoCofins().subtract(calculo.getBaseCalculoCofins().multiply(calculo.getReducaoBcCofins().divide(new BigDecimal(100), 6, RoundingMode.HALF_UP))));
			}
			
			calculo.setValorCofins(calculo.getBaseCalculoCofins().multiply(calculo.getAliquotaCofins().divide(new BigDecimal(100),6,RoundingMode.HALF_UP)));
			calculo.setValorCofins(calculo.getValorCofins().setScale(2, RoundingMode.HALF_UP));
		
		}else if(calculo.getCstCofins().equals("03")){
			// This amount-per-unit path sets the quantity on the item's COFINS record and leaves
			// the COFINS base unset.
			item.getNfeDetalheImpostoCofins().setQuantidadeVendida(item.getQuantidadeComercial());
			calculo.setValorCofins(item.getQuantidadeComercial().multiply(calculo.getAliquotaCofinsReais()));
			calculo.setValorCofins(calculo.getValorCofins().setScale(2, RoundingMode.HALF_UP));
			
		}else if(calculo.getCstCofins().equals("04") || calculo.getCstCofins().equals("05") || calculo.getCstCofins().equals("06") || calculo.getCstCofins().equals("07") || 
				calculo.getCstCofins().equals("08") || calculo.getCstCofins().equals("09")){
		
			// CSTs 04 to 09 store a zero base and a zero value.
			calculo.setBaseCalculoCofins(new BigDecimal(0));
			calculo.setValorCofins(new BigDecimal(0));
		}else{
			
			// The modality is compared as text: "0" means an ad valorem value without reduction,
			// and "1" means an amount per quantity. Any other modality leaves COFINS unchanged,
			// and a null modality throws NullPointerException.
			if(calculo.getModalidadeBcCofins().toString().equals("0")){
				calculo.setBaseCalculoCofins(calculo.getValorBrutoProdutos().add(calculo.getValorFrete().add(calculo.getValorSeguro()).add(calculo.getValorOutrasDespesas()).add(calculo.getValorIpi())).subtract(calculo.getValorDesconto()));
				calculo.setValorCofins(calculo.getBaseCalculoCofins().multiply(calculo.getAliquotaCofins().divide(new BigDecimal(100), 6, RoundingMode.HALF_UP)));
				calculo.setValorCofins(calculo.getValorCofins().setScale(2, RoundingMode.HALF_UP));
			
			}else if(calculo.getModalidadeBcCofins().toString().equals("1")){
				item.getNfeDetalheImpostoCofins().setQuantidadeVendida(item.getQuantidadeComercial());
				calculo.setValorCofins(item.getQuantidadeComercial().multiply(calculo.getAliquotaCofinsReais()));
				calculo.setValorCofins(calculo.getValorCofins().setScale(2, RoundingMode.HALF_UP));
			}
		}
		
		// Returns the same object passed in as calculo, so the caller can use either reference.
		return calculo;
		
	}
}
