/*
 * Supplies fixed tables of code and description pairs for collection-title processing, one method
 * per table, grouped under the sicredi and bradesco method prefixes: document kinds, carteira
 * values, instruction codes, occurrence codes and motive codes. Every method allocates a new
 * ArrayList of ItemCombo2 on each call and fills it in a fixed order, so calls share no state and
 * a caller may change its list without affecting later calls. The class has no fields and needs no
 * call order. bradescoMotivos is the only method that takes an argument, and it uses an occurrence
 * code to pick which motive table to build; sicrediMotivos instead returns one flat table. Several
 * tables begin with an entry whose code and label are both empty.
 */
package util;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares no fields and no constructor, so the default no-argument constructor applies and every
 * instance gives the same results; a caller can create one wherever it is needed or keep a single
 * one, because no call depends on an earlier call.
 */
public class DominioBancos {

    /**
     * Builds the document-kind table for the sicredi prefix, with single-letter codes instead of
     * the two-digit numbers that bradescoEspecieDocumento uses, so the two tables cannot be
     * swapped. The letters skip some values (there is no F, and O follows K), so code must not
     * treat them as a contiguous range. The result holds 12 entries: the blank one at index 0,
     * then "A" at index 1 through "O" at index 11.
     */
    public List<ItemCombo2> sicrediEspecieDocumento() {
        // A fresh list is created on every call, so the caller owns the result. Sorting it,
        // filtering it or adding an entry changes only that caller's copy and never the data a
        // later call returns.
        List<ItemCombo2> ls = new ArrayList<ItemCombo2>();
        // An entry with an empty code and an empty label sits first, so the real codes start at
        // index 1. Code that maps a selected position back to a code must account for this offset,
        // and a lookup by empty code finds this entry and not a real document kind.
        ls.add(new ItemCombo2("", ""));
        ls.add(new ItemCombo2("A", "Duplicata Mercantil por Indicação"));
        ls.add(new ItemCombo2("B", "Duplicata Rural"));
        ls.add(new ItemCombo2("C", "Nota Promissória"));
        ls.add(new ItemCombo2("D", "Nota Promissória Rural"));
        ls.add(new ItemCombo2("E", "Nota de Seguros"));
        ls.add(new ItemCombo2("G", "Recibo"));
        ls.add(new ItemCombo2("H", "Letra de Câmbio"));
        ls.add(new ItemCombo2("I", "Nota de Débito"));
        ls.add(new ItemCombo2("J", "Duplicata de Serviço por Indicação"));
        ls.add(new ItemCombo2("K", "Outros"));
        ls.add(new ItemCombo2("O", "Boleto Proposta"));
        // Entries are returned in insertion order, which is the display and iteration order. No
        // sorting or de-duplication is applied.
        return ls;
    }

    /**
     * Returns two entries, the blank one and a single carteira whose code and label are the same
     * string "1". Matching is by exact string, so a stored value of "01" would not find it.
     */
    public List<ItemCombo2> sicrediCarteira() {
        List<ItemCombo2> ls = new ArrayList<ItemCombo2>();
        ls.add(new ItemCombo2("", ""));
        // Code and label are identical here, so a consumer that shows either field gets the same
        // text.
        ls.add(new ItemCombo2("1", "1"));
        return ls;
    }

    /**
     * Instruction codes for the sicredi prefix are two-character strings with a leading zero
     * ("01", "02", "04"). Comparing against an unpadded value such as "1" finds nothing. The
     * numbers are not contiguous (no "03", "07" or "08"), and the list has 10 entries including
     * the blank one at index 0.
     */
    public List<ItemCombo2> sicrediInstrucao() {
        List<ItemCombo2> ls = new ArrayList<ItemCombo2>();
        ls.add(new ItemCombo2("", ""));
        ls.add(new ItemCombo2("01", "Cadastro de título"));
        ls.add(new ItemCombo2("02", "Pedido de baixa"));
        ls.add(new ItemCombo2("04", "Concessão de abatimento"));
        ls.add(new ItemCombo2("05", "Cancelamento de abatimento concedido"));
        ls.add(new ItemCombo2("06", "Alteração de vencimento"));
        ls.add(new ItemCombo2("09", "Pedido de protesto"));
        ls.add(new ItemCombo2("18", "Sustar protesto e baixar título"));
        ls.add(new ItemCombo2("19", "Sustar protesto e manter em carteira"));
        ls.add(new ItemCombo2("31", "Alteração de outros dados"));
        return ls;
    }

    /**
     * Occurrence table for the sicredi prefix: 23 entries, the blank one followed by 22 two-digit
     * codes in ascending order. Unlike bradescoMotivos, no method here takes one of these codes as
     * input, so this table and the motive tables are linked only by the caller.
     */
    public List<ItemCombo2> sicrediOcorrencias() {
        List<ItemCombo2> ls = new ArrayList<ItemCombo2>();
        ls.add(new ItemCombo2("", ""));
        ls.add(new ItemCombo2("02", "Entrada confirmada"));
        ls.add(new ItemCombo2("03", "Entrada rejeitada"));
        ls.add(new ItemCombo2("06", "Liquidação normal"));
        ls.add(new ItemCombo2("09", "Baixado automaticamente via arquivo"));
        ls.add(new ItemCombo2("10", "Baixado conforme instruções da cooperativa de crédito"));
        ls.add(new ItemCombo2("12", "Abatimento concedido"));
        ls.add(new ItemCombo2("13", "Abatimento cancelado"));
        ls.add(new ItemCombo2("14", "Vencimento alterado"));
        ls.add(new ItemCombo2("15", "Liquidação em cartório"));
        ls.add(new ItemCombo2("17", "Liquidação após baixa"));
        ls.add(new ItemCombo2("19", "Confirmação de recebimento de instrução de protesto"));
        ls.add(new ItemCombo2("20", "Confirmação de recebimento de instrução de sustação de protesto"));
        ls.add(new ItemCombo2("23", "Entrada de título em cartório"));
        ls.add(new ItemCombo2("24", "Entrada rejeitada por CEP irregular"));
        ls.add(new ItemCombo2("27", "Baixa rejeitada"));
        // The fee labels in sicrediMotivosOcorrencia28 match this "Tarifa" occurrence by name.
        // Nothing in this class ties the two together, so any pairing lives in the calling code.
        ls.add(new ItemCombo2("28", "Tarifa"));
        ls.add(new ItemCombo2("29", "Rejeição do pagador"));
        ls.add(new ItemCombo2("30", "Alteração rejeitada"));
        ls.add(new ItemCombo2("32", "Instrução rejeitada"));
        ls.add(new ItemCombo2("33", "Confirmação de pedido de alteração de outros dados"));
        ls.add(new ItemCombo2("34", "Retirado de cartório e manutenção em carteira"));
        ls.add(new ItemCombo2("35", "Aceite do pagador"));
        return ls;
    }

    /**
     * Holds only fee-type labels ("Tarifa ..."), with codes that mix plain digits ("03", "04",
     * "08") and letter-digit pairs ("A9", "B1", "B3", "F5"). Codes must be compared as strings,
     * because parsing them as numbers fails on the letter forms. The list has 8 entries with the
     * blank one first.
     */
    public List<ItemCombo2> sicrediMotivosOcorrencia28() {
        List<ItemCombo2> ls = new ArrayList<ItemCombo2>();
        ls.add(new ItemCombo2("", ""));
        ls.add(new ItemCombo2("03", "Tarifa de sustação"));
        ls.add(new ItemCombo2("04", "Tarifa de protesto"));
        ls.add(new ItemCombo2("08", "Tarifa de custas de protesto"));
        ls.add(new ItemCombo2("A9", "Tarifa de manutenção de título vencido"));
        ls.add(new ItemCombo2("B1", "Tarifa de baixa da carteira"));
        ls.add(new ItemCombo2("B3", "Tarifa de registro de entrada do título"));
        ls.add(new ItemCombo2("F5", "Tarifa de entrada na rede Sicredi"));
        return ls;
    }

    /**
     * One flat motive table for the sicredi prefix. Unlike bradescoMotivos, it does not vary with
     * the occurrence, so each code has one label whatever occurrence it arrives with. Codes are
     * mostly two characters, digits or a letter plus a digit, but "A" and "D" are single letters.
     * Entries are not fully sorted, so a caller that needs order must sort its own copy.
     */
    public List<ItemCombo2> sicrediMotivos() {
        List<ItemCombo2> ls = new ArrayList<ItemCombo2>();
        ls.add(new ItemCombo2("", ""));
        // Numeric motive codes come first, zero-padded to two digits and in ascending order but
        // with gaps (no "06", "11" to "13", "19" and others), so no code should be derived by
        // counting positions.
        ls.add(new ItemCombo2("01", "Código do banco inválido"));
        ls.add(new ItemCombo2("02", "Código do registro detalhe inválido"));
        ls.add(new ItemCombo2("03", "Código da ocorrência inválido"));
        ls.add(new ItemCombo2("04", "Código de ocorrência não permitida para a carteira"));
        ls.add(new ItemCombo2("05", "Código de ocorrência não numérico"));
        ls.add(new ItemCombo2("07", "Cooperativa/agência/conta/dígito inválidos"));
        ls.add(new ItemCombo2("08", "Nosso número inválido"));
        ls.add(new ItemCombo2("09", "Nosso número duplicado"));
        ls.add(new ItemCombo2("10", "Carteira inválida"));
        ls.add(new ItemCombo2("14", "Título protestado"));
        ls.add(new ItemCombo2("15", "Cooperativa/carteira/agência/conta/nosso número inválidos"));
        ls.add(new ItemCombo2("16", "Data de vencimento inválida"));
        ls.add(new ItemCombo2("17", "Data de vencimento anterior à data de emissão"));
        ls.add(new ItemCombo2("18", "Vencimento fora do prazo de operação"));
        ls.add(new ItemCombo2("20", "Valor do título inválido"));
        ls.add(new ItemCombo2("21", "Espécie do título inválida"));
        ls.add(new ItemCombo2("22", "Espécie não permitida para a carteira"));
        ls.add(new ItemCombo2("24", "Data de emissão inválida"));
        ls.add(new ItemCombo2("29", "Valor do desconto maior/igual ao valor do título"));
        ls.add(new ItemCombo2("31", "Concessão de desconto - existe desconto anterior"));
        ls.add(new ItemCombo2("33", "Valor do abatimento inválido"));
        ls.add(new ItemCombo2("34", "Valor do abatimento maior/igual ao valor do título"));
        ls.add(new ItemCombo2("36", "Concessão de abatimento - existe abatimento anterior"));
        ls.add(new ItemCombo2("38", "Prazo para protesto inválido"));
        ls.add(new ItemCombo2("39", "Pedido para protesto não permitido para o título"));
        ls.add(new ItemCombo2("40", "Título com ordem de protesto emitida"));
        ls.add(new ItemCombo2("41", "Pedido cancelamento/sustação sem instrução de protesto"));
        ls.add(new ItemCombo2("44", "Cooperativa de crédito/agência beneficiária não prevista"));
        ls.add(new ItemCombo2("45", "Nome do pagador inválido"));
        ls.add(new ItemCombo2("46", "Tipo/número de inscrição do pagador inválidos"));
        ls.add(new ItemCombo2("47", "Endereço do pagador não informado"));
        ls.add(new ItemCombo2("48", "CEP irregular"));
        ls.add(new ItemCombo2("49", "Número de Inscrição do pagador/avalista inválido"));
        ls.add(new ItemCombo2("50", "Pagador/avalista não informado"));
        ls.add(new ItemCombo2("60", "Movimento para título não cadastrado"));
        ls.add(new ItemCombo2("63", "Entrada para título já cadastrado"));
        // The single-letter codes "A" and "D" are separate keys from "A1" through "A8" and "D1"
        // through "D9". Exact string equality keeps them apart, but a prefix or startsWith match
        // on "A" would also hit every "A" entry that follows.
        ls.add(new ItemCombo2("A", "Aceito"));
        ls.add(new ItemCombo2("D", "Desprezado"));
        // From here the codes follow a letter-then-digit pattern grouped by letter (A, B, C, D, E,
        // F, G and so on). Some letters skip values, for example "E1", "F5" and "L6" onward are
        // absent, so code should not assume every combination exists.
        ls.add(new ItemCombo2("A1", "Praça do pagador não cadastrada."));
        ls.add(new ItemCombo2("A2", "Tipo de cobrança do título divergente com a praça do pagador."));
        ls.add(new ItemCombo2("A3", "Cooperativa/agência depositária divergente: atualiza o cadastro de praças da Coop./agência beneficiária"));
        ls.add(new ItemCombo2("A4", "Beneficiário não cadastrado ou possui CGC/CIC inválido"));
        ls.add(new ItemCombo2("A5", "Pagador não cadastrado"));
        ls.add(new ItemCombo2("A6", "Data da instrução/ocorrência inválida"));
        ls.add(new ItemCombo2("A7", "Ocorrência não pode ser comandada"));
        ls.add(new ItemCombo2("A8", "Recebimento da liquidação fora da rede Sicredi - via compensação eletrônica"));
        ls.add(new ItemCombo2("B4", "Tipo de moeda inválido"));
        ls.add(new ItemCombo2("B5", "Tipo de desconto/juros inválido"));
        ls.add(new ItemCombo2("B6", "Mensagem padrão não cadastrada"));
        ls.add(new ItemCombo2("B7", "Seu número inválido"));
        ls.add(new ItemCombo2("B8", "Percentual de multa inválido"));
        ls.add(new ItemCombo2("B9", "Valor ou percentual de juros inválido"));
        ls.add(new ItemCombo2("C1", "Data limite para concessão de desconto inválida"));
        ls.add(new ItemCombo2("C2", "Aceite do título inválido"));
        // The label quotes instruction "31" from sicrediInstrucao inside curly quotes. Those quote
        // characters are part of the stored text, so a consumer that limits labels to ASCII would
        // change this entry.
        ls.add(new ItemCombo2("C3", "Campo alterado na instrução “31 – alteração de outros dados” inválido"));
        ls.add(new ItemCombo2("C4", "Título ainda não foi confirmado pela centralizadora"));
        ls.add(new ItemCombo2("C5", "Título rejeitado pela centralizadora"));
        ls.add(new ItemCombo2("C6", "Título já liquidado"));
        ls.add(new ItemCombo2("C7", "Título já baixado"));
        ls.add(new ItemCombo2("C8", "Existe mesma instrução pendente de confirmação para este título"));
        ls.add(new ItemCombo2("C9", "Instrução prévia de concessão de abatimento não existe ou não confirmada"));
        ls.add(new ItemCombo2("D1", "Título dentro do prazo de vencimento (em dia)"));
        ls.add(new ItemCombo2("D2", "Espécie de documento não permite protesto de título"));
        ls.add(new ItemCombo2("D3", "Título possui instrução de baixa pendente de confirmação"));
        ls.add(new ItemCombo2("D4", "Quantidade de mensagens padrão excede o limite permitido"));
        ls.add(new ItemCombo2("D5", "Quantidade inválida no pedido de boletos pré-impressos da cobrança sem registro"));
        ls.add(new ItemCombo2("D6", "Tipo de impressão inválida para cobrança sem registro"));
        ls.add(new ItemCombo2("D7", "Cidade ou Estado do pagador não informado"));
        ls.add(new ItemCombo2("D8", "Seqüência para composição do nosso número do ano atual esgotada"));
        ls.add(new ItemCombo2("D9", "Registro mensagem para título não cadastrado"));
        ls.add(new ItemCombo2("E2", "Registro complementar ao cadastro do título da cobrança com e sem registro não cadastrado"));
        ls.add(new ItemCombo2("E3", "Tipo de postagem inválido, diferente de S, N e branco"));
        ls.add(new ItemCombo2("E4", "Pedido de boletos pré-impressos"));
        ls.add(new ItemCombo2("E5", "Confirmação/rejeição para pedidos de boletos não cadastrado"));
        ls.add(new ItemCombo2("E6", "Pagador/avalista não cadastrado"));
        ls.add(new ItemCombo2("E7", "Informação para atualização do valor do título para protesto inválido"));
        ls.add(new ItemCombo2("E8", "Tipo de impressão inválido, diferente de A, B e branco"));
        ls.add(new ItemCombo2("E9", "Código do pagador do título divergente com o código da cooperativa de crédito"));
        ls.add(new ItemCombo2("F1", "Liquidado no sistema do cliente"));
        ls.add(new ItemCombo2("F2", "Baixado no sistema do cliente"));
        ls.add(new ItemCombo2("F3", "Instrução inválida, este título está caucionado/descontado"));
        ls.add(new ItemCombo2("F4", "Instrução fixa com caracteres inválidos"));
        ls.add(new ItemCombo2("F6", "Nosso número / número da parcela fora de seqüência – total de parcelas inválido"));
        ls.add(new ItemCombo2("F7", "Falta de comprovante de prestação de serviço"));
        ls.add(new ItemCombo2("F8", "Nome do beneficiário incompleto / incorreto."));
        ls.add(new ItemCombo2("F9", "CNPJ / CPF incompatível com o nome do pagador / Sacador Avalista"));
        ls.add(new ItemCombo2("G1", "CNPJ / CPF do pagador Incompatível com a espécie"));
        ls.add(new ItemCombo2("G2", "Título aceito: sem a assinatura do pagador"));
        ls.add(new ItemCombo2("G3", "Título aceito: rasurado ou rasgado"));
        ls.add(new ItemCombo2("G4", "Título aceito: falta título (cooperativa/ag. beneficiária deverá enviá-lo)"));
        ls.add(new ItemCombo2("G5", "Praça de pagamento incompatível com o endereço"));
        ls.add(new ItemCombo2("G6", "Título aceito: sem endosso ou beneficiário irregular"));
        ls.add(new ItemCombo2("G7", "Título aceito: valor por extenso diferente do valor numérico"));
        ls.add(new ItemCombo2("G8", "Saldo maior que o valor do título"));
        ls.add(new ItemCombo2("G9", "Tipo de endosso inválido"));
        ls.add(new ItemCombo2("H1", "Nome do pagador incompleto / Incorreto"));
        ls.add(new ItemCombo2("H2", "Sustação judicial"));
        ls.add(new ItemCombo2("H3", "Pagador não encontrado"));
        ls.add(new ItemCombo2("H4", "Alteração de carteira"));
        ls.add(new ItemCombo2("H5", "Recebimento de liquidação fora da rede Sicredi – VLB Inferior – Via Compensação"));
        ls.add(new ItemCombo2("H6", "Recebimento de liquidação fora da rede Sicredi – VLB Superior – Via Compensação"));
        ls.add(new ItemCombo2("H7", "Espécie de documento necessita beneficiário ou avalista PJ"));
        ls.add(new ItemCombo2("H8", "Recebimento de liquidação fora da rede Sicredi – Contingência Via Compe"));
        ls.add(new ItemCombo2("H9", "Dados do título não conferem com disquete"));
        ls.add(new ItemCombo2("I1", "Pagador e Sacador Avalista são a mesma pessoa"));
        ls.add(new ItemCombo2("I2", "Aguardar um dia útil após o vencimento para protestar"));
        ls.add(new ItemCombo2("I3", "Data do vencimento rasurada"));
        ls.add(new ItemCombo2("I4", "Vencimento – extenso não confere com número"));
        ls.add(new ItemCombo2("I5", "Falta data de vencimento no título"));
        ls.add(new ItemCombo2("I6", "DM/DMI sem comprovante autenticado ou declaração"));
        ls.add(new ItemCombo2("I7", "Comprovante ilegível para conferência e microfilmagem"));
        ls.add(new ItemCombo2("I8", "Nome solicitado não confere com emitente ou pagador"));
        ls.add(new ItemCombo2("I9", "Confirmar se são 2 emitentes. Se sim, indicar os dados dos 2"));
        ls.add(new ItemCombo2("J1", "Endereço do pagador igual ao do pagador ou do portador"));
        ls.add(new ItemCombo2("J2", "Endereço do apresentante incompleto ou não informado"));
        ls.add(new ItemCombo2("J3", "Rua/número inexistente no endereço"));
        ls.add(new ItemCombo2("J4", "Falta endosso do favorecido para o apresentante"));
        ls.add(new ItemCombo2("J5", "Data da emissão rasurada"));
        ls.add(new ItemCombo2("J6", "Falta assinatura do pagador no título"));
        ls.add(new ItemCombo2("J7", "Nome do apresentante não informado/incompleto/incorreto"));
        ls.add(new ItemCombo2("J8", "Erro de preenchimento do titulo"));
        ls.add(new ItemCombo2("J9", "Titulo com direito de regresso vencido"));
        ls.add(new ItemCombo2("K1", "Titulo apresentado em duplicidade"));
        ls.add(new ItemCombo2("K2", "Titulo já protestado"));
        ls.add(new ItemCombo2("K3", "Letra de cambio vencida – falta aceite do pagador"));
        ls.add(new ItemCombo2("K4", "Falta declaração de saldo assinada no título"));
        ls.add(new ItemCombo2("K5", "Contrato de cambio – Falta conta gráfica"));
        ls.add(new ItemCombo2("K6", "Ausência do documento físico"));
        ls.add(new ItemCombo2("K7", "Pagador falecido"));
        ls.add(new ItemCombo2("K8", "Pagador apresentou quitação do título"));
        ls.add(new ItemCombo2("K9", "Título de outra jurisdição territorial"));
        ls.add(new ItemCombo2("L1", "Título com emissão anterior a concordata do pagador"));
        ls.add(new ItemCombo2("L2", "Pagador consta na lista de falência"));
        ls.add(new ItemCombo2("L3", "Apresentante não aceita publicação de edital"));
        ls.add(new ItemCombo2("L4", "Dados do Pagador em Branco ou inválido"));
        ls.add(new ItemCombo2("L5", "Código do Pagador na agência beneficiária está duplicado"));
        ls.add(new ItemCombo2("M1", "Reconhecimento da dívida pelo pagador"));
        ls.add(new ItemCombo2("M2", "Não reconhecimento da dívida pelo pagador"));
        ls.add(new ItemCombo2("M3", "Inclusão de desconto 2 e desconto 3 inválida"));
        // The "X" group is not in strict code order: "X1" to "X5" come before "X0", and "XA" and
        // "XB" close the list. Anything that relies on sorted codes, such as a binary search over
        // this list, would fail, so lookups should scan by equality.
        ls.add(new ItemCombo2("X1", "Regularização centralizadora – Rede Sicredi"));
        ls.add(new ItemCombo2("X2", "Regularização centralizadora – Compensação"));
        ls.add(new ItemCombo2("X3", "Regularização centralizadora – Banco correspondente"));
        ls.add(new ItemCombo2("X4", "Regularização centralizadora - VLB Inferior - via compensação"));
        ls.add(new ItemCombo2("X5", "Regularização centralizadora - VLB Superior - via compensação"));
        // Placed after "X5" instead of before "X1". The list keeps insertion order, so this entry
        // appears between the regularization entries and the cheque-block entries.
        ls.add(new ItemCombo2("X0", "Pago com cheque"));
        ls.add(new ItemCombo2("X6", "Pago com cheque – bloqueado 24 horas"));
        ls.add(new ItemCombo2("X7", "Pago com cheque – bloqueado 48 horas"));
        ls.add(new ItemCombo2("X8", "Pago com cheque – bloqueado 72 horas"));
        ls.add(new ItemCombo2("X9", "Pago com cheque – bloqueado 96 horas"));
        ls.add(new ItemCombo2("XA", "Pago com cheque – bloqueado 120 horas"));
        ls.add(new ItemCombo2("XB", "Pago com cheque – bloqueado 144 horas"));
        return ls;
    }

    /**
     * Document-kind codes for the bradesco prefix are two-digit numeric strings, with gaps between
     * "05" and "10" and between "12" and "31". A value of "1" does not match "01". There are 12
     * entries, with the blank one at index 0 and "99" last.
     */
    public List<ItemCombo2> bradescoEspecieDocumento() {
        List<ItemCombo2> ls = new ArrayList<ItemCombo2>();
        ls.add(new ItemCombo2("", ""));
        ls.add(new ItemCombo2("01", "Duplicata Mercantil"));
        ls.add(new ItemCombo2("02", "Nota Promissória"));
        ls.add(new ItemCombo2("03", "Nota de Seguro"));
        ls.add(new ItemCombo2("04", "Cobrança Seriada"));
        ls.add(new ItemCombo2("05", "Recibo"));
        ls.add(new ItemCombo2("10", "Letras de Câmbio"));
        ls.add(new ItemCombo2("11", "Nota de Débito"));
        ls.add(new ItemCombo2("12", "Duplicata de Serviços"));
        ls.add(new ItemCombo2("31", "Cartão de Crédito"));
        ls.add(new ItemCombo2("32", "Boleto de Proposta"));
        ls.add(new ItemCombo2("99", "Outros"));
        return ls;
    }

    /**
     * Carteira codes here are not zero-padded ("6", "9", "16") and are stored as identical code
     * and label. "06" does not match "6", so values read from a fixed-width field need their
     * leading zeros removed before lookup. The result has 4 entries including the blank one.
     */
    public List<ItemCombo2> bradescoCarteira() {
        List<ItemCombo2> ls = new ArrayList<ItemCombo2>();
        ls.add(new ItemCombo2("", ""));
        ls.add(new ItemCombo2("6", "6"));
        ls.add(new ItemCombo2("9", "9"));
        ls.add(new ItemCombo2("16", "16"));
        return ls;
    }

    /**
     * Unlike the document-kind and carteira tables, this one has no blank first entry, so index 0
     * is the real code "01" and code that assumes an offset of one would shift every selection by
     * one row. The list has 22 entries.
     */
    public List<ItemCombo2> bradescoInstrucao() {
        List<ItemCombo2> ls = new ArrayList<ItemCombo2>();
        ls.add(new ItemCombo2("01", "Remessa"));
        ls.add(new ItemCombo2("02", "Pedido de baixa"));
        ls.add(new ItemCombo2("03", "Pedido de Protesto Falimentar"));
        ls.add(new ItemCombo2("04", "Concessão de abatimento"));
        ls.add(new ItemCombo2("05", "Cancelamento de abatimento concedido"));
        ls.add(new ItemCombo2("06", "Alteração de vencimento"));
        ls.add(new ItemCombo2("07", "Alteração do controle do participante"));
        ls.add(new ItemCombo2("08", "Alteração de seu número"));
        ls.add(new ItemCombo2("09", "Pedido de protesto"));
        ls.add(new ItemCombo2("18", "Sustar protesto e baixar Título"));
        ls.add(new ItemCombo2("19", "Sustar protesto e manter em carteira"));
        ls.add(new ItemCombo2("20", "Alteração de valor"));
        ls.add(new ItemCombo2("21", "Alteração de valor com emissão de Boleto (quando a emissão é pelo Banco)"));
        ls.add(new ItemCombo2("22", "Transferência Cessão crédito ID. Prod.10"));
        ls.add(new ItemCombo2("23", "Transferência entre Carteiras"));
        ls.add(new ItemCombo2("24", "Dev. Transferência entre Carteiras"));
        ls.add(new ItemCombo2("31", "Alteração de outros dados"));
        // These three codes are stored with three characters ("045", "046", "047"), while the rest
        // of the table uses two. Matching is by exact string, so a lookup must use the
        // three-character form; "45" finds nothing.
        ls.add(new ItemCombo2("045", "Pedido de Negativação"));
        ls.add(new ItemCombo2("046", "Excluir Negativação com baixa"));
        ls.add(new ItemCombo2("047", "Excluir negativação e manter pendente"));
        ls.add(new ItemCombo2("68", "Acerto nos dados do rateio de Crédito"));
        ls.add(new ItemCombo2("69", "Cancelamento do rateio de crédito (uso futuro)"));
        return ls;
    }

    /**
     * No blank first entry here either, so the first element is "02". Most codes are two digits,
     * but "073" and "074" use three. Passing one of these codes to bradescoMotivos gives its
     * motive table only when a branch exists for it. For example "11" or "12" returns an empty
     * list, while "28" returns the long fee table.
     */
    public List<ItemCombo2> bradescoOcorrencias() {
        List<ItemCombo2> ls = new ArrayList<ItemCombo2>();
        ls.add(new ItemCombo2("02", "Entrada Confirmada"));
        ls.add(new ItemCombo2("03", "Entrada Rejeitada"));
        ls.add(new ItemCombo2("06", "Liquidação normal"));
        ls.add(new ItemCombo2("09", "Baixado Automat. via Arquivo"));
        ls.add(new ItemCombo2("10", "Baixado conforme instruções da Agência"));
        ls.add(new ItemCombo2("11", "Em Ser - Arquivo de Títulos pendentes"));
        ls.add(new ItemCombo2("12", "Abatimento Concedido"));
        ls.add(new ItemCombo2("13", "Abatimento Cancelado"));
        ls.add(new ItemCombo2("14", "Vencimento Alterado"));
        ls.add(new ItemCombo2("15", "Liquidação em Cartório"));
        // This is the only place in the shown code with occurrence "16". bradescoMotivos has no
        // branch for it, so motives for this code come back as an empty list.
        ls.add(new ItemCombo2("16", "Título Pago em Cheque – Vinculado"));
        ls.add(new ItemCombo2("17", "Liquidação após baixa ou Título não registrado"));
        ls.add(new ItemCombo2("18", "Acerto de Depositária"));
        ls.add(new ItemCombo2("19", "Confirmação Receb. Inst. de Protesto"));
        ls.add(new ItemCombo2("20", "Confirmação Recebimento Instrução Sustação de Protesto"));
        ls.add(new ItemCombo2("21", "Acerto do Controle do Participante"));
        ls.add(new ItemCombo2("22", "Título Com Pagamento Cancelado"));
        ls.add(new ItemCombo2("23", "Entrada do Título em Cartório"));
        ls.add(new ItemCombo2("24", "Entrada rejeitada por CEP Irregular"));
        ls.add(new ItemCombo2("25", "Confirmação Receb.Inst.de Protesto Falimentar"));
        ls.add(new ItemCombo2("27", "Baixa Rejeitada"));
        ls.add(new ItemCombo2("28", "Débito de tarifas/custas"));
        ls.add(new ItemCombo2("29", "Ocorrências do Pagador"));
        ls.add(new ItemCombo2("30", "Alteração de Outros Dados Rejeitados"));
        ls.add(new ItemCombo2("32", "Instrução Rejeitada"));
        ls.add(new ItemCombo2("33", "Confirmação Pedido Alteração Outros Dados"));
        ls.add(new ItemCombo2("34", "Retirado de Cartório e Manutenção Carteira"));
        ls.add(new ItemCombo2("35", "Desagendamento do débito automático"));
        ls.add(new ItemCombo2("40", "Estorno de pagamento"));
        ls.add(new ItemCombo2("55", "Sustado judicial"));
        ls.add(new ItemCombo2("68", "Acerto dos dados do rateio de Crédito"));
        ls.add(new ItemCombo2("69", "Cancelamento dos dados do rateio"));
        // The three-character forms "073" and "074" also have no branch in bradescoMotivos.
        // Passing either one yields an empty list, and so does "73".
        ls.add(new ItemCombo2("073", "Confirmação Receb. Pedido de Negativação"));
        ls.add(new ItemCombo2("074", "Confirmar Pedido de Exclusão de Negativação"));
        return ls;
    }

    /**
     * Returns the motive table that belongs to one occurrence code, because the same motive number
     * means different things under different occurrences. Example: bradescoMotivos("02") maps "15"
     * to incompatible collection features, while bradescoMotivos("06") maps "15" to a title paid
     * by cheque. A null argument throws NullPointerException on the first equals call. A code with
     * no branch returns an empty list. No branch adds the blank first entry that the other tables
     * use.
     */
    public List<ItemCombo2> bradescoMotivos(String ocorrencia) {
        // The list is created before any branch runs, so a code that matches no branch still
        // returns an empty, non-null, changeable list and never null.
        List<ItemCombo2> ls = new ArrayList<ItemCombo2>();

        // Uses String.equals, so matching is exact and case-sensitive with no trimming. "02 " with
        // a trailing space or the unpadded "2" falls through to the empty result. Example trace:
        // "02" matches here and adds 30 entries starting with ("00", "Ocorrência aceita").
        if (ocorrencia.equals("02")) {
            // Within this branch, "00" reports acceptance and the other codes report problems, so
            // a caller cannot assume that any motive under occurrence "02" means success.
            ls.add(new ItemCombo2("00", "Ocorrência aceita"));
            ls.add(new ItemCombo2("01", "Código do Banco inválido"));
            ls.add(new ItemCombo2("04", "Código do movimento não permitido para a carteira"));
            ls.add(new ItemCombo2("15", "Características da cobrança incompatíveis"));
            ls.add(new ItemCombo2("17", "Data de vencimento anterior a data de emissão"));
            ls.add(new ItemCombo2("21", "Espécie do Título inválido"));
            ls.add(new ItemCombo2("24", "Data da emissão inválida"));
            ls.add(new ItemCombo2("27", "Valor/taxa de juros mora inválido"));
            ls.add(new ItemCombo2("38", "Prazo para protesto/Negativação inválido"));
            ls.add(new ItemCombo2("39", "Pedido para protesto/Negativação não permitido para o título"));
            ls.add(new ItemCombo2("43", "Prazo para baixa e devolução inválido"));
            ls.add(new ItemCombo2("45", "Nome do Pagador inválido"));
            ls.add(new ItemCombo2("46", "Tipo/num. de inscrição do Pagador inválidos"));
            ls.add(new ItemCombo2("47", "Endereço do Pagador não informado"));
            ls.add(new ItemCombo2("48", "CEP Inválido"));
            ls.add(new ItemCombo2("50", "CEP referente a Banco correspondente"));
            ls.add(new ItemCombo2("53", "N\u00ba de inscrição do Pagador avalista inválidos (CPF/CNPJ)"));
            ls.add(new ItemCombo2("54", "Pagador avalista não informado"));
            ls.add(new ItemCombo2("67", "Débito automático agendado"));
            ls.add(new ItemCombo2("68", "Débito não agendado - erro nos dados de remessa"));
            ls.add(new ItemCombo2("69", "Débito não agendado - Pagador não consta no cadastro de autorizante"));
            ls.add(new ItemCombo2("70", "Débito não agendado - Beneficiário não autorizado pelo Pagador"));
            ls.add(new ItemCombo2("71", "Débito não agendado - Beneficiário não participa da modalidade de déb. automático"));
            ls.add(new ItemCombo2("72", "Débito não agendado - Código de moeda diferente de R$"));
            ls.add(new ItemCombo2("73", "Débito não agendado - Data de vencimento inválida/vencida"));
            ls.add(new ItemCombo2("75", "Débito não agendado - Tipo do número de inscrição do pagador debitado inválido"));
            ls.add(new ItemCombo2("76", "Pagador Eletrônico DDA - Esse motivo somente será disponibilizado no arquivo retorno para asempresas cadastradas nessa condição"));
            ls.add(new ItemCombo2("86", "Seu número do documento inválido"));
            ls.add(new ItemCombo2("89", "Email Pagador não enviado – título com débito automático"));
            ls.add(new ItemCombo2("90", "Email pagador não enviado – título de cobrança sem registro"));
        } else if (ocorrencia.equals("03")) {
            // Branch for occurrence "03", rejection reasons. Several codes repeat those in the
            // "02" and "32" branches with slightly different wording, and each branch holds its
            // own copies, so changing one label does not update the others.
            ls.add(new ItemCombo2("02", "Código do registro detalhe inválido"));
            ls.add(new ItemCombo2("03", "Código da ocorrência inválida"));
            ls.add(new ItemCombo2("04", "Código de ocorrência não permitida para a carteira"));
            ls.add(new ItemCombo2("05", "Código de ocorrência não numérico"));
            ls.add(new ItemCombo2("07", "Agência/conta/Digito - Inválido"));
            ls.add(new ItemCombo2("08", "Nosso número inválido"));
            ls.add(new ItemCombo2("09", "Nosso número duplicado"));
            ls.add(new ItemCombo2("10", "Carteira inválida"));
            ls.add(new ItemCombo2("13", "Identificação da emissão do bloqueto inválida"));
            ls.add(new ItemCombo2("16", "Data de vencimento inválida"));
            ls.add(new ItemCombo2("18", "Vencimento fora do prazo de operação"));
            ls.add(new ItemCombo2("20", "Valor do Título inválido"));
            ls.add(new ItemCombo2("21", "Espécie do Título inválida"));
            ls.add(new ItemCombo2("22", "Espécie não permitida para a carteira"));
            ls.add(new ItemCombo2("24", "Data de emissão inválida"));
            ls.add(new ItemCombo2("28", "Código do desconto inválido"));
            ls.add(new ItemCombo2("38", "Prazo para protesto/Negativação inválido"));
            ls.add(new ItemCombo2("44", "Agência Beneficiário não prevista"));
            // The label text ends with a trailing space that is kept as given. A consumer that
            // compares labels, and not codes, must trim first.
            ls.add(new ItemCombo2("45", "Nome do pagador não informado "));
            ls.add(new ItemCombo2("46", "Tipo/número de inscrição do pagador inválidos"));
            ls.add(new ItemCombo2("47", "Endereço do pagador não informado"));
            ls.add(new ItemCombo2("48", "CEP Inválido"));
            ls.add(new ItemCombo2("50", "CEP irregular - Banco Correspondente"));
            ls.add(new ItemCombo2("63", "Entrada para Título já cadastrado"));
            ls.add(new ItemCombo2("65", "Limite excedido"));
            ls.add(new ItemCombo2("66", "Número autorização inexistente"));
            ls.add(new ItemCombo2("68", "Débito não agendado - erro nos dados de remessa"));
            ls.add(new ItemCombo2("69", "Débito não agendado - Pagador não consta no cadastro de autorizante"));
            ls.add(new ItemCombo2("70", "Débito não agendado - Beneficiário não autorizado pelo Pagador"));
            ls.add(new ItemCombo2("71", "Débito não agendado - Beneficiário não participa do débito Automático"));
            ls.add(new ItemCombo2("72", "Débito não agendado - Código de moeda diferente de R$"));
            ls.add(new ItemCombo2("73", "Débito não agendado - Data de vencimento inválida"));
            ls.add(new ItemCombo2("74", "Débito não agendado - Conforme seu pedido, Título não registrado"));
            ls.add(new ItemCombo2("75", "Débito não agendado – Tipo de número de inscrição do debitado inválido"));
        } else if (ocorrencia.equals("06")) {
            // Branch for occurrence "06". Example trace: bradescoMotivos("06") passes the "02" and
            // "03" tests, matches here and returns 4 entries, the first being ("00", "Título pago
            // com dinheiro").
            ls.add(new ItemCombo2("00", "Título pago com dinheiro"));
            ls.add(new ItemCombo2("15", "Título pago com cheque"));
            ls.add(new ItemCombo2("18", "Pagamento Parcial"));
            ls.add(new ItemCombo2("42", "Rateio não efetuado, cód. Calculo 2 (VLR. Registro) e v"));
        } else if (ocorrencia.equals("09")) {
            // Branch for occurrence "09" with two entries, where "00" means accepted and "10"
            // means a write-off ordered by the client.
            ls.add(new ItemCombo2("00", "Ocorrência Aceita"));
            ls.add(new ItemCombo2("10", "Baixa Comandada pelo cliente"));
        } else if (ocorrencia.equals("10")) {
            // Branch for occurrence "10", where "00" carries a different label than it does in the
            // "09" branch. The meaning of a motive code depends on the occurrence that chose the
            // branch.
            ls.add(new ItemCombo2("00", "Baixado Conforme Instruções da Agência"));
            ls.add(new ItemCombo2("14", "Título Protestado"));
            ls.add(new ItemCombo2("15", "Título excluído"));
            ls.add(new ItemCombo2("16", "Título Baixado pelo Banco por decurso Prazo"));
            ls.add(new ItemCombo2("17", "Titulo Baixado Transferido Carteira"));
            ls.add(new ItemCombo2("20", "Titulo Baixado e Transferido para Desconto"));
        } else if (ocorrencia.equals("15")) {
            // The "15" and "17" branches build identical two-entry lists as separate copies. An
            // edit to one branch leaves the other unchanged.
            ls.add(new ItemCombo2("00", "Título pago com dinheiro"));
            ls.add(new ItemCombo2("15", "Título pago com cheque"));
        } else if (ocorrencia.equals("17")) {
            // Same content as the "15" branch: "00" for a cash payment and "15" for a cheque
            // payment.
            ls.add(new ItemCombo2("00", "Título pago com dinheiro"));
            ls.add(new ItemCombo2("15", "Título pago com cheque"));
        } else if (ocorrencia.equals("24")) {
            // Occurrence "24" yields a single motive, "48", so the result has size 1.
            ls.add(new ItemCombo2("48", "CEP inválido"));
        } else if (ocorrencia.equals("27")) {
            // Branch for occurrence "27", rejected write-offs. Code "42" here names a code for
            // write-off or return through a bank channel, which differs from "42" in the "06"
            // branch, so again the occurrence decides the meaning.
            ls.add(new ItemCombo2("04", "Código de ocorrência não permitido para a carteira"));
            ls.add(new ItemCombo2("07", "Agência/Conta/dígito inválidos"));
            ls.add(new ItemCombo2("08", "Nosso número inválido"));
            ls.add(new ItemCombo2("10", "Carteira inválida"));
            ls.add(new ItemCombo2("15", "Carteira/Agência/Conta/nosso número inválidos"));
            ls.add(new ItemCombo2("40", "Título com ordem de protesto emitido"));
            ls.add(new ItemCombo2("42", "Código para baixa/devolução via Tele Bradesco inválido"));
            ls.add(new ItemCombo2("60", "Movimento para Título não cadastrado"));
            ls.add(new ItemCombo2("77", "Transferência para desconto não permitido para a carteira"));
            ls.add(new ItemCombo2("85", "Título com pagamento vinculado"));
        } else if (ocorrencia.equals("28")) {
            // Branch for occurrence "28", fee and charge motives and by far the longest table.
            // Codes climb from "02" with gaps ("07", "09" to "11" and "95" are absent) and then
            // move into three digits, so code should not assume a contiguous range or a fixed
            // width.
            ls.add(new ItemCombo2("02", "Tarifa de permanência título cadastrado"));
            ls.add(new ItemCombo2("03", "Tarifa de sustação/Excl Negativação"));
            ls.add(new ItemCombo2("04", "Tarifa de protesto/Incl Negativação"));
            ls.add(new ItemCombo2("05", "Tarifa de outras instruções"));
            ls.add(new ItemCombo2("06", "Tarifa de outras ocorrências"));
            ls.add(new ItemCombo2("08", "Custas de protesto"));
            ls.add(new ItemCombo2("12", "Tarifa de registro"));
            ls.add(new ItemCombo2("13", "Tarifa título pago no Bradesco"));
            ls.add(new ItemCombo2("14", "Tarifa título pago compensação"));
            ls.add(new ItemCombo2("15", "Tarifa título baixado não pago"));
            ls.add(new ItemCombo2("16", "Tarifa alteração de vencimento"));
            ls.add(new ItemCombo2("17", "Tarifa concessão abatimento"));
            ls.add(new ItemCombo2("18", "Tarifa cancelamento de abatimento"));
            ls.add(new ItemCombo2("19", "Tarifa concessão desconto"));
            ls.add(new ItemCombo2("20", "Tarifa cancelamento desconto"));
            ls.add(new ItemCombo2("21", "Tarifa título pago cics"));
            ls.add(new ItemCombo2("22", "Tarifa título pago Internet"));
            ls.add(new ItemCombo2("23", "Tarifa título pago term. gerencial serviços"));
            ls.add(new ItemCombo2("24", "Tarifa título pago Pág - Contas"));
            ls.add(new ItemCombo2("25", "Tarifa título pago Fone Fácil"));
            ls.add(new ItemCombo2("26", "Tarifa título Déb. Postagem"));
            ls.add(new ItemCombo2("27", "Tarifa impressão de títulos pendentes"));
            ls.add(new ItemCombo2("28", "Tarifa título pago BDN"));
            ls.add(new ItemCombo2("29", "Tarifa título pago Term. Multi Função"));
            ls.add(new ItemCombo2("30", "Impressão de títulos baixados"));
            ls.add(new ItemCombo2("31", "Impressão de títulos pagos"));
            ls.add(new ItemCombo2("32", "Tarifa título pago Pagfor"));
            ls.add(new ItemCombo2("33", "Tarifa reg/pgto – guichê caixa"));
            ls.add(new ItemCombo2("34", "Tarifa título pago retaguarda"));
            ls.add(new ItemCombo2("35", "Tarifa título pago Subcentro"));
            ls.add(new ItemCombo2("36", "Tarifa título pago Cartão de Crédito"));
            ls.add(new ItemCombo2("37", "Tarifa título pago Comp Eletrônica"));
            ls.add(new ItemCombo2("38", "Tarifa título Baix. Pg. Cartório"));
            ls.add(new ItemCombo2("39", "Tarifa título baixado acerto BCO"));
            ls.add(new ItemCombo2("40", "Baixa registro em duplicidade"));
            ls.add(new ItemCombo2("41", "Tarifa título baixado decurso prazo"));
            ls.add(new ItemCombo2("42", "Tarifa título baixado Judicialmente"));
            ls.add(new ItemCombo2("43", "Tarifa título baixado via remessa"));
            ls.add(new ItemCombo2("44", "Tarifa título baixado rastreamento"));
            ls.add(new ItemCombo2("45", "Tarifa título baixado conf. Pedido"));
            ls.add(new ItemCombo2("46", "Tarifa título baixado protestado"));
            ls.add(new ItemCombo2("47", "Tarifa título baixado p/ devolução"));
            ls.add(new ItemCombo2("48", "Tarifa título baixado franco pagto"));
            ls.add(new ItemCombo2("49", "Tarifa título baixado SUST/RET/CARTÓRIO"));
            ls.add(new ItemCombo2("50", "Tarifa título baixado SUS/SEM/REM/CARTÓRIO"));
            ls.add(new ItemCombo2("51", "Tarifa título transferido desconto"));
            ls.add(new ItemCombo2("52", "Cobrado baixa manual"));
            ls.add(new ItemCombo2("53", "Baixa por acerto cliente"));
            ls.add(new ItemCombo2("54", "Tarifa baixa por contabilidade"));
            ls.add(new ItemCombo2("55", "Tr. tentativa cons deb aut"));
            ls.add(new ItemCombo2("56", "Tr. credito online"));
            ls.add(new ItemCombo2("57", "Tarifa reg/pagto Bradesco Expresso"));
            ls.add(new ItemCombo2("58", "Tarifa emissão Papeleta"));
            ls.add(new ItemCombo2("59", "Tarifa fornec papeleta semi preenchida"));
            ls.add(new ItemCombo2("60", "Acondicionador de papeletas (RPB)S"));
            ls.add(new ItemCombo2("61", "Acond. De papelatas (RPB)s PERSONAL"));
            ls.add(new ItemCombo2("62", "Papeleta formulário branco"));
            ls.add(new ItemCombo2("63", "Formulário A4 serrilhado"));
            ls.add(new ItemCombo2("64", "Fornecimento de softwares transmiss"));
            ls.add(new ItemCombo2("65", "Fornecimento de softwares consulta"));
            ls.add(new ItemCombo2("66", "Fornecimento Micro Completo"));
            ls.add(new ItemCombo2("67", "Fornecimento MODEN"));
            ls.add(new ItemCombo2("68", "Fornecimento de  máquina FAX"));
            ls.add(new ItemCombo2("69", "Fornecimento de máquinas óticas"));
            ls.add(new ItemCombo2("70", "Fornecimento de Impressoras"));
            ls.add(new ItemCombo2("71", "Reativação de título"));
            ls.add(new ItemCombo2("72", "Alteração de produto negociado"));
            ls.add(new ItemCombo2("73", "Tarifa emissão de contra recibo"));
            ls.add(new ItemCombo2("74", "Tarifa emissão 2\u00aa via papeleta"));
            ls.add(new ItemCombo2("75", "Tarifa regravação arquivo retorno"));
            ls.add(new ItemCombo2("76", "Arq. Títulos a vencer mensal"));
            ls.add(new ItemCombo2("77", "Listagem auxiliar de crédito"));
            ls.add(new ItemCombo2("78", "Tarifa cadastro cartela instrução permanente"));
            ls.add(new ItemCombo2("79", "Canalização de Crédito"));
            ls.add(new ItemCombo2("80", "Cadastro de Mensagem Fixa"));
            ls.add(new ItemCombo2("81", "Tarifa reapresentação automática título"));
            ls.add(new ItemCombo2("82", "Tarifa registro título déb. Automático"));
            ls.add(new ItemCombo2("83", "Tarifa Rateio de Crédito"));
            ls.add(new ItemCombo2("84", "Emissão papeleta sem valor"));
            ls.add(new ItemCombo2("85", "Sem uso"));
            ls.add(new ItemCombo2("86", "Cadastro de reembolso de diferença"));
            ls.add(new ItemCombo2("87", "Relatório fluxo de pagto"));
            ls.add(new ItemCombo2("88", "Emissão Extrato mov. Carteira"));
            ls.add(new ItemCombo2("89", "Mensagem campo local de pagto"));
            ls.add(new ItemCombo2("90", "Cadastro Concessionária serv. Publ."));
            ls.add(new ItemCombo2("91", "Classif. Extrato Conta Corrente"));
            ls.add(new ItemCombo2("92", "Contabilidade especial"));
            ls.add(new ItemCombo2("93", "Realimentação pagto"));
            ls.add(new ItemCombo2("94", "Repasse de Créditos"));
            ls.add(new ItemCombo2("96", "Tarifa reg. Pagto outras mídias"));
            ls.add(new ItemCombo2("97", "Tarifa Reg/Pagto – Net Empresa"));
            ls.add(new ItemCombo2("98", "Tarifa título pago vencido"));
            ls.add(new ItemCombo2("99", "TR Tít. Baixado por decurso prazo"));
            // From here the codes are three digits ("100" to "107", with "103" and "104" absent).
            // Callers that pad or cut motive codes to two characters would never match these
            // entries.
            ls.add(new ItemCombo2("100", "Arquivo Retorno Antecipado"));
            ls.add(new ItemCombo2("101", "Arq retorno Hora/Hora"));
            ls.add(new ItemCombo2("102", "TR. Agendamento Déb Aut"));
            ls.add(new ItemCombo2("105", "TR. Agendamento rat. Crédito"));
            ls.add(new ItemCombo2("106", "TR. Emissão aviso rateio"));
            ls.add(new ItemCombo2("107", "Extrato de protesto"));
        } else if (ocorrencia.equals("29")) {
            // Occurrence "29" carries two motives, "78" for a payer dispute and "95" for a payer
            // acceptance. These are the only two entries this branch returns.
            ls.add(new ItemCombo2("78", "Pagadoralega que faturamento e indevido"));
            ls.add(new ItemCombo2("95", "Pagador aceita/reconhece o faturamento"));
        } else if (ocorrencia.equals("30")) {
            // Branch for occurrence "30", rejected changes to other data. Many codes overlap with
            // the "32" branch but are separate entries with their own wording.
            ls.add(new ItemCombo2("01", "Código do Banco inválido"));
            ls.add(new ItemCombo2("04", "Código de ocorrência não permitido para a carteira"));
            ls.add(new ItemCombo2("05", "Código da ocorrência não numérico"));
            ls.add(new ItemCombo2("08", "Nosso número inválido"));
            ls.add(new ItemCombo2("15", "Característica da cobrança incompatível"));
            ls.add(new ItemCombo2("16", "Data de vencimento inválido"));
            ls.add(new ItemCombo2("17", "Data de vencimento anterior a data de emissão"));
            ls.add(new ItemCombo2("18", "Vencimento fora do prazo de operação"));
            ls.add(new ItemCombo2("24", "Data de emissão Inválida"));
            ls.add(new ItemCombo2("26", "Código de juros de mora inválido"));
            ls.add(new ItemCombo2("27", "Valor/taxa de juros de mora inválido"));
            ls.add(new ItemCombo2("28", "Código de desconto inválido"));
            ls.add(new ItemCombo2("29", "Valor do desconto maior/igual ao valor do Título"));
            ls.add(new ItemCombo2("30", "Desconto a conceder não confere"));
            ls.add(new ItemCombo2("31", "Concessão de desconto já existente (Desconto anterior)"));
            ls.add(new ItemCombo2("32", "Valor do IOF inválido"));
            ls.add(new ItemCombo2("33", "Valor do abatimento inválido"));
            ls.add(new ItemCombo2("34", "Valor do abatimento maior/igual ao valor do Título"));
            ls.add(new ItemCombo2("38", "Prazo para protesto/Negativação inválido"));
            ls.add(new ItemCombo2("39", "Pedido para protesto/Negativação não permitido para o título"));
            ls.add(new ItemCombo2("40", "Título com ordem/pedido de protesto/Negativação emitido"));
            ls.add(new ItemCombo2("42", "Código para baixa/devolução inválido"));
            ls.add(new ItemCombo2("46", "Tipo/número de inscrição do pagador inválidos"));
            ls.add(new ItemCombo2("48", "Cep Inválido"));
            ls.add(new ItemCombo2("53", "Tipo/Número de inscrição do pagador/avalista inválidos"));
            ls.add(new ItemCombo2("54", "Pagador/avalista não informado"));
            ls.add(new ItemCombo2("57", "Código da multa inválido"));
            ls.add(new ItemCombo2("58", "Data da multa inválida"));
            ls.add(new ItemCombo2("60", "Movimento para Título não cadastrado"));
            ls.add(new ItemCombo2("79", "Data de Juros de mora Inválida"));
            ls.add(new ItemCombo2("80", "Data do desconto inválida"));
            ls.add(new ItemCombo2("85", "Título com Pagamento Vinculado"));
            ls.add(new ItemCombo2("88", "E-mail Pagador não lido no prazo 5 dias"));
            ls.add(new ItemCombo2("91", "E-mail pagador não recebido"));
        } else if (ocorrencia.equals("32")) {
            // Branch for occurrence "32", rejected instructions, with codes running from "01" to
            // "99" in ascending order.
            ls.add(new ItemCombo2("01", "Código do Banco inválido"));
            ls.add(new ItemCombo2("02", "Código do registro detalhe inválido"));
            ls.add(new ItemCombo2("04", "Código de ocorrência não permitido para a carteira"));
            ls.add(new ItemCombo2("05", "Código de ocorrência não numérico"));
            ls.add(new ItemCombo2("07", "Agência/Conta/dígito inválidos"));
            ls.add(new ItemCombo2("08", "Nosso número inválido"));
            ls.add(new ItemCombo2("10", "Carteira inválida"));
            ls.add(new ItemCombo2("15", "Características da cobrança incompatíveis"));
            ls.add(new ItemCombo2("16", "Data de vencimento inválida"));
            ls.add(new ItemCombo2("17", "Data de vencimento anterior a data de emissão"));
            ls.add(new ItemCombo2("18", "Vencimento fora do prazo de operação"));
            ls.add(new ItemCombo2("20", "Valor do título inválido"));
            ls.add(new ItemCombo2("21", "Espécie do Título inválida"));
            ls.add(new ItemCombo2("22", "Espécie não permitida para a carteira"));
            ls.add(new ItemCombo2("24", "Data de emissão inválida"));
            ls.add(new ItemCombo2("28", "Código de desconto via Telebradesco inválido"));
            ls.add(new ItemCombo2("29", "Valor do desconto maior/igual ao valor do Título"));
            ls.add(new ItemCombo2("30", "Desconto a conceder não confere"));
            ls.add(new ItemCombo2("31", "Concessão de desconto - Já existe desconto anterior"));
            ls.add(new ItemCombo2("33", "Valor do abatimento inválido"));
            ls.add(new ItemCombo2("34", "Valor do abatimento maior/igual ao valor do Título"));
            ls.add(new ItemCombo2("36", "Concessão abatimento - Já existe abatimento anterior"));
            ls.add(new ItemCombo2("38", "Prazo para protesto/ Negativação inválido"));
            ls.add(new ItemCombo2("39", "Pedido para protesto/ Negativação não permitido para o título"));
            ls.add(new ItemCombo2("40", "Título com ordem/pedido de protesto/Negativação emitido"));
            ls.add(new ItemCombo2("41", "Pedido de sustação/exclp/Título sem instrução de protesto/Negativação"));
            ls.add(new ItemCombo2("42", "Código para baixa/devolução inválido"));
            ls.add(new ItemCombo2("45", "Nome do Pagador não informado"));
            ls.add(new ItemCombo2("46", "Tipo/número de inscrição do Pagador inválidos"));
            ls.add(new ItemCombo2("47", "Endereço do Pagador não informado"));
            ls.add(new ItemCombo2("48", "CEP Inválido"));
            ls.add(new ItemCombo2("50", "CEP referente a um Banco correspondente"));
            ls.add(new ItemCombo2("53", "Tipo de inscrição do pagadoravalista inválidos"));
            ls.add(new ItemCombo2("60", "Movimento para Título não cadastrado"));
            ls.add(new ItemCombo2("85", "Título com pagamento vinculado"));
            ls.add(new ItemCombo2("86", "Seu número inválido"));
            ls.add(new ItemCombo2("94", "Título Penhorado – Instrução Não Liberada pela Agência"));
            ls.add(new ItemCombo2("97", "Instrução não permitida título negativado"));
            ls.add(new ItemCombo2("98", "Inclusão Bloqueada face a determinação Judicial"));
            ls.add(new ItemCombo2("99", "Telefone beneficiário não informado/inconsistente"));
        } else if (ocorrencia.equals("35")) {
            // Occurrence "35" returns four motives, "81" to "84", that describe automatic-debit
            // attempts and cancellations.
            ls.add(new ItemCombo2("81", "Tentativas esgotadas, baixado"));
            ls.add(new ItemCombo2("82", "Tentativas esgotadas, pendente"));
            ls.add(new ItemCombo2("83", "Cancelado pelo Pagador e Mantido Pendente, conforme negociação"));
            ls.add(new ItemCombo2("84", "Cancelado pelo pagador e baixado, conforme negociação"));
        } else if (ocorrencia.equals("03") || ocorrencia.equals("24")) {
            ls.add(new ItemCombo2("07", "Título rejeitado na cobrança"));
        } else if (ocorrencia.equals("06") || ocorrencia.equals("15")) {
            ls.add(new ItemCombo2("38", "Rateio efetuado, beneficiário aguardand o crédito"));
            ls.add(new ItemCombo2("39", "Rateio efetuado, beneficiário já creditado"));
            ls.add(new ItemCombo2("40", "Rateio não efetuado, Conta débito Beneficiário bloqueada"));
            ls.add(new ItemCombo2("41", "Rateio não efetuado, Conta Beneficiário encerrada, para Banco 237"));
            ls.add(new ItemCombo2("42", "Rateio não efetuado, código Cálculo 2 (Valor Registro) e (Valor pago menor)"));
            ls.add(new ItemCombo2("43", "Ocorrência não possui rateio"));
        } else if (ocorrencia.equals("09") || ocorrencia.equals("10")) {
            ls.add(new ItemCombo2("37", "Cancelamento de rateio por motivo de baixa comandada"));
            ls.add(new ItemCombo2("43", "Ocorrência não possui rateio"));
        } else if (ocorrencia.equals("68")) {
            // Branch for occurrence "68", which holds the credit-split (rateio) motives. "00"
            // reports the remittance as accepted and awaiting the split, and most of the others
            // are rejection reasons. The codes are zero-padded two-digit strings with gaps such as
            // "07", "36" to "42" and "47".
            ls.add(new ItemCombo2("00", "Remessa para rateio aceita, Título aguardando rateio"));
            ls.add(new ItemCombo2("01", "Conta beneficiário invalida, para o Banco 237"));
            ls.add(new ItemCombo2("02", "Rateio rejeitada, posição 105 diferente de R e acompanha tipo 3"));
            ls.add(new ItemCombo2("03", "Rateio rejeitada, posição 105 igual a R, e não acompanhar tipo 3"));
            ls.add(new ItemCombo2("04", "Rateio rejeitada, posição 105 diferente de R ou branco"));
            ls.add(new ItemCombo2("05", "Empresa inativa para rateio"));
            ls.add(new ItemCombo2("06", "Beneficiario inativo para rateio"));
            ls.add(new ItemCombo2("08", "Código de cálculo de rateio diferente de 1, 2 ou 3"));
            ls.add(new ItemCombo2("09", "Banco/Agência/Conta beneficiário não numérico"));
            ls.add(new ItemCombo2("10", "Agencia/razão/conta beneficiário não numérico"));
            ls.add(new ItemCombo2("11", "Valor rateio informado não numérico"));
            ls.add(new ItemCombo2("12", "Percentual de rateio não numérico"));
            ls.add(new ItemCombo2("13", "Tipo de valor informado diferente de 1 ou 2"));
            ls.add(new ItemCombo2("14", "Banco não participante do rateio, Banco diferente de 237"));
            ls.add(new ItemCombo2("15", "Informado percentual e valor no mesmo beneficiário"));
            ls.add(new ItemCombo2("16", "Dígito Agência beneficiário não confere, para Banco 237"));
            ls.add(new ItemCombo2("17", "Dígito Conta beneficiário não confere, para Banco 237"));
            ls.add(new ItemCombo2("18", "Banco Agência Conta beneficiário igual a Zeros"));
            ls.add(new ItemCombo2("19", "Agencia/razão/conta beneficiário igual a zeros"));
            ls.add(new ItemCombo2("20", "Nome de beneficiários não informado"));
            ls.add(new ItemCombo2("21", "Quantidade de Beneficiários excedeu 90"));
            ls.add(new ItemCombo2("22", "Quantidade de beneficiários excedeu 4"));
            ls.add(new ItemCombo2("23", "Floating beneficiário superior a 30 dias"));
            ls.add(new ItemCombo2("24", "Código Cálculo 1 (valor cobrado) e benef. Não informado em percentual"));
            ls.add(new ItemCombo2("25", "Beneficiário com códigos de cálculo de rateio diferentes"));
            ls.add(new ItemCombo2("26", "Beneficiários informados em percentual e outros em valor"));
            ls.add(new ItemCombo2("27", "Somatória dos valores dos beneficiários excedeu valor do Título"));
            ls.add(new ItemCombo2("28", "Somatória dos percentuais dos beneficiários excedeu 100%"));
            ls.add(new ItemCombo2("29", "Efetuado acerto no rateio"));
            ls.add(new ItemCombo2("30", "Acerto no rateio rejeitado, Empresa não participante"));
            ls.add(new ItemCombo2("31", "Acerto no rateio rejeitado, beneficiário não participante"));
            ls.add(new ItemCombo2("32", "Empresa bloqueada para rateio"));
            ls.add(new ItemCombo2("33", "Beneficiario bloqueado para rateio"));
            ls.add(new ItemCombo2("34", "Acerto de rateio rejeitado, Título não registrado na cobrança"));
            ls.add(new ItemCombo2("35", "Título não cadastrado para rateio, efetuada a inclusão"));
            ls.add(new ItemCombo2("43", "Ocorrência não possui rateio"));
            ls.add(new ItemCombo2("44", "Título já cadastrado para rateio"));
            ls.add(new ItemCombo2("45", "Número do Título inválido"));
            ls.add(new ItemCombo2("46", "Conta Beneficiário inválida"));
            ls.add(new ItemCombo2("48", "Acerto rejeitado, Título já rateado ou baixado"));
        } else if (ocorrencia.equals("69")) {
            // Occurrence "69" returns the cancellation motives for a credit split. Codes such as
            // "05", "06", "32" and "33" repeat the "68" branch wording as separate entries.
            ls.add(new ItemCombo2("04", "Remessa rat. rejeitado, posição 105 diferente de R ou branco"));
            ls.add(new ItemCombo2("05", "Empresa inativa para rateio"));
            ls.add(new ItemCombo2("06", "Beneficiario inativo para rateio"));
            ls.add(new ItemCombo2("32", "Empresa bloqueada para rateio"));
            ls.add(new ItemCombo2("33", "Beneficiario bloqueado para rateio"));
            ls.add(new ItemCombo2("36", "Cancelamento de rateio efetuado"));
            ls.add(new ItemCombo2("43", "Ocorrência não possui rateio"));
            ls.add(new ItemCombo2("45", "Número do Título inválido"));
            ls.add(new ItemCombo2("46", "Conta beneficiário inválida"));
            ls.add(new ItemCombo2("47", "Cancelamento de rateio rejeitado, Título não registrado na cobrança"));
            ls.add(new ItemCombo2("49", "Cancelamento rejeitado, Título não registrado no rateio"));
            ls.add(new ItemCombo2("50", "Cancelamento rejeitado, Título já rateado"));
        }


        // Returns the list filled by the one branch that matched, or the empty list when no branch
        // matched.
        return ls;
    }
}
